/*
 * Tests authorisation through the account service from ServiceRouter. It covers WeChat with and
 * without its package installed, revoking a WeChat authorisation, and Alipay fed an auth string by
 * a replaced main service. Both callbacks write what they receive into outcome, and each test
 * waits through AccountServiceImplTest.waitFor until outcome changes, then checks its class or
 * prefix. setUp resets the services, turns debug mode on and builds an activity, and tearDown
 * turns debug mode off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.main.IMainService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** WeChat and Alipay authorisation through the account service, ending in the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * Holds the last callback result: a GiftRequest, an AlipayAuthBean, a prefixed string or null.
     * The tests tell these cases apart by class and by prefix.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private Activity activity;

    /**
     * Messages get a message: prefix and start() stores cancel, so one field can hold every WeChat
     * outcome and the asserts can still tell them apart.
     */
    private final CallbackRegistry weChat = new CallbackRegistry() {
        public void onMessage(String message) {
            outcome.set("message:" + message);
        }

        public void onEvent(GiftRequest event) {
            outcome.set(event);
        }

        public void start() {
            outcome.set("cancel");
        }
    };

    /**
     * Failures get a failure: prefix, which is what the Alipay test checks to identify the branch
     * taken.
     */
    private final AlipayAuthCallback alipay = new AlipayAuthCallback() {
        public void onSuccess(AlipayAuthBean bean) {
            outcome.set(bean);
        }

        public void onFailure(String error) {
            outcome.set("failure:" + error);
        }

        public void onCancel() {
            outcome.set("cancel");
        }
    };

    @Before
    public void setUp() {
        AccountServiceImplTest.freshServices();
        DebugFlags.setDebugMode(true); // the stored-override path: the (hidden) app checks pass
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        DebugFlags.setDebugMode(false);
    }

    /**
     * Registers the WeChat package with the shadow package manager. The first test needs it, and
     * the second relies on it being absent.
     */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatAuthorisationHandsTheProfileToTheCaller() throws Exception {
        installWeChat();
        ServiceRouter.getInstance().getAccountService().authorize(activity, weChat);
        AccountServiceImplTest.waitFor(() -> outcome.get() != null);
        assertNotNull(outcome.get());
        // With the package present, the result must be a GiftRequest rather than a message string.
        assertEquals(GiftRequest.class, outcome.get().getClass());
    }

    @Test
    public void weChatAuthorisationWithoutWeChatEndsInTheErrorMessage() throws Exception {
        // Without installWeChat, the outcome must be a string starting with message:.
        ServiceRouter.getInstance().getAccountService().authorize(activity, weChat);
        AccountServiceImplTest.waitFor(() -> outcome.get() != null);
        assertEquals(String.class, outcome.get().getClass());
        assertEquals(true, ((String) outcome.get()).startsWith("message:"));
    }

    @Test
    public void revokingTheWeChatAuthorisationAnswersWithNoProfile() throws Exception {
        // pending acts as a marker, because revoking is expected to answer null, so waiting for a
        // non-null value would not work.
        outcome.set("pending");
        LoginManager.getInstance().revokeWeChatAuth(activity, weChat);
        AccountServiceImplTest.waitFor(() -> !"pending".equals(outcome.get()));
        assertNull(outcome.get());
    }

    /** The main service hands out the server's auth string (Base64 of the LZ-packed text) as its answer. */
    static class AuthStringService extends MainServiceImpl {
        @Override
        public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // LzCodec.compress packs the text with the argument 3. The bytes are then Base64
            // encoded without line wraps and wrapped two JSON objects deep.
            byte[] packed = LzCodec.compress("app_id=2021&pid=2088&target_id=7&scope=auth_user".getBytes(), 3);
            try {
                // Answers at once on the calling thread, with no network request.
                listener.onResponse(new JSONObject().put("", new JSONObject().put("", Base64.encodeToString(packed, Base64.NO_WRAP))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void alipayAuthorisationRunsTheAuthTaskAndEndsInTheCallback() throws Exception {
        // Replacing the main service provider is what hands the account service the packed auth
        // string.
        ServiceRouter.getInstance().setProgramProvider(IMainService.class, new AuthStringService());
        ServiceRouter.getInstance().getAccountService().authorize(activity, alipay);
        AccountServiceImplTest.waitFor(() -> outcome.get() != null);
        // the result codes it compares with are hidden (""), so the stand-in's "9000" ends in the failure branch
        assertEquals(String.class, outcome.get().getClass());
        assertEquals(true, ((String) outcome.get()).startsWith("failure:"));
    }
}
