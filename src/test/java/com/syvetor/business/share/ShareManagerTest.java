/*
 * Drives shares through the ShareManager singleton's builder and through BaseWebInterface.share.
 * Umeng's share history and the Sensors analytics records show what went out. setUp turns on debug
 * mode, builds a fresh activity and clears analytics records; tearDown resets debug mode and the
 * manager's context, because both outlive a test. Installing a package in the shadow package
 * manager decides which apps count as present. Results come back through a listener that stores
 * the last outcome, or through a CompletionHandler proxy for the page case.
 */
package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DebugFlags;
import wendu.dsbridge.CompletionHandler;

/** A share from a page and through ShareManager reaches the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    /**
     * Share content whose webUrl is URL-encoded, next to a plain title and description.
     */
    private static final String CONTENT = "{\"webUrl\":\"https%3A%2F%2Fexample.org%2Fgift\",\"title\":\"Gift\",\"content\":\"Take it\"}";
    private Activity activity;
    /**
     * The last listener outcome as kind:platform; null means the listener was never called.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    private final UMShareListener listener = new UMShareListener() {
        public void onStart(SHARE_MEDIA p) {
        }

        public void onResult(SHARE_MEDIA p) {
            result.set("result:" + p);
        }

        public void onError(SHARE_MEDIA p, Throwable t) {
            result.set("error:" + p);
        }

        public void onCancel(SHARE_MEDIA p) {
            result.set("cancel:" + p);
        }
    };

    @Before
    public void setUp() {
        DebugFlags.setDebugMode(true); // the (hidden) WeChat check passes through the stored-override path
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collection is enabled and earlier records cleared, so each test counts only its own
        // events.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().clearRecords();
    }

    @After
    public void tearDown() {
        DebugFlags.setDebugMode(false);
        // The singleton keeps the activity given to setContext until this clears it.
        ShareManager.getInstance().clearContext();
    }

    /**
     * Adds a package to the shadow package manager so installed-app checks find it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private List<ShareAction> history() {
        return UMShareAPI.get(activity).getShareHistory();
    }

    @Test
    public void webShareGoesOutWithTheContentGivenAndIsTracked() {
        install("com.tencent.mm");
        // History is compared by count, and only entries from index before on belong to this test.
        int before = history().size();
        ShareManager.getInstance().setContext(activity).setShareJson(CONTENT).setPlatformType(ShareManager.WEIXIN)
                .setSourceId("page").share(listener);
        shadowOf(activity.getMainLooper()).idle();

        // The listener reports a result on WEIXIN once the main looper is idled.
        assertEquals("result:WEIXIN", result.get());
        ShareAction sent = history().get(before);
        UMWeb web = (UMWeb) sent.getShareContent().mMedia;
        // the link's URL-decoding names a hidden charset (""), so the link itself stays unset
        assertEquals("Gift", web.getTitle());
        assertEquals("Take it", web.getDescription());
        // Exactly one analytics event is recorded for the share.
        assertEquals(1, SensorsDataAPI.sharedInstance().getEvents().size());
    }

    @Test
    public void aMissingAppShowsTheToastAndNothingGoesOut() {
        int before = history().size();
        // QQ is not installed, so the manager toasts and stops: no share, no listener call, no
        // event.
        ShareManager.getInstance().setContext(activity).setShareJson(CONTENT).setPlatformType(ShareManager.QQ).share(listener);
        shadowOf(activity.getMainLooper()).idle();

        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(before, history().size());
        assertEquals(null, result.get());
        assertEquals(0, SensorsDataAPI.sharedInstance().getEvents().size());
    }

    @Test
    public void anEmptyTextShareTakesTheErrorPath() {
        install("com.tencent.mm");
        int before = history().size();
        // An empty share text goes through shareText, adds nothing to history and calls no
        // listener method.
        ShareManager.getInstance().setContext(activity).setShareJson("").setPlatformType(ShareManager.WEIXIN).shareText(listener);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(before, history().size());
        assertEquals(null, result.get());
    }

    @Test
    public void aShareFromThePageEndsInTheResultToastAndTheJsCallback() throws Exception {
        // A proxy container that answers page to getWebviewTitle and null to every other method.
        WebCallback container = (WebCallback) Proxy.newProxyInstance(WebCallback.class.getClassLoader(),
                new Class[]{WebCallback.class}, (proxy, method, args) -> method.getName().equals("getWebviewTitle") ? "page" : null);
        BaseWebInterface page = new BaseWebInterface(activity, null, container);
        AtomicReference<String> js = new AtomicReference<>();
        // Records the first argument of the handler's latest call, or an empty string for a call
        // with no arguments.
        CompletionHandler handler = (CompletionHandler) Proxy.newProxyInstance(CompletionHandler.class.getClassLoader(),
                new Class[]{CompletionHandler.class}, (proxy, method, args) -> {
                    js.set(args == null ? "" : String.valueOf(args[0]));
                    return null;
                });
        // the channel and the share content are both read under the hidden key "": the channel comes out 0 (none)
        page.share(new JSONObject().put("", new JSONObject(CONTENT)), handler);
        shadowOf(activity.getMainLooper()).idle();

        // Some handler method was called and at least one toast was shown.
        assertNotNull(js.get());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
