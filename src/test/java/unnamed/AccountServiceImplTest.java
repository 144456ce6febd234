/*
 * Tests of the router's service lookup and of the account service's login, logout and token
 * handling. setUp resets the singleton router and AccountManager through freshServices and points
 * HostSettings at a newly started LoopbackServer, so login requests go to the local server.
 * tearDown stops the server and resets the host. Login is asynchronous: the callback writes into
 * two AtomicReferences, and waitFor runs the main looper until one of them is set or 10 s pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.business.net.HostSettings;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.LoopbackServer;

/** The service look-up and the user-config login through the account service. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceImplTest {
    /**
     * Atomic references make a value set by the callback visible to the polling test thread, even
     * if the callback runs on another thread.
     */
    private final AtomicReference<LoginResult> result = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();
    private final LoginCallback2 callback = new LoginCallback2() {
        public void onSuccess(LoginResult r) {
            result.set(r);
        }

        public void onFailure(String error) {
            // String.valueOf turns a null error into the text "null", so the failure slot is still
            // set and waitFor stops.
            failure.set(String.valueOf(error));
        }
    };

    /** The router and AccountManager are singletons: give each test the implementations for its own app. */
    static void freshServices() {
        // Only these three provider types are reset; the app service keeps whatever instance an
        // earlier test created.
        for (Class<? extends IProvider> type : Arrays.asList(IAccountService.class, IMainService.class, IPushService.class)) {
            ServiceRouter.getInstance().setProgramProvider(type, null);
        }
        AccountManager.clearInstance();
        // Collection must be on for the token test, which counts recorded events.
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    @Before
    public void setUp() {
        freshServices();
        // start() returns the server's base URL, which becomes the host that requests go to.
        HostSettings.getInstance().setHost(LoopbackServer.start());
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    /**
     * This polls every 20 ms and returns quietly at the 10 s deadline, so callers must assert
     * afterwards. For example, a callback at 150 ms is seen after about 8 rounds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void lookUpHandsOutTheProgramsImplementationsCreatedOnce() {
        ServiceRouter router = ServiceRouter.getInstance();
        assertTrue(router.getAccountService() instanceof AccountServiceImpl);
        assertTrue(router.getMainService() instanceof MainServiceImpl);
        assertTrue(router.getPushService() instanceof PushServiceImpl);
        assertTrue(router.getAppService() instanceof AppServiceImpl);
        // Repeated lookups must return the same instance, so the implementation is created once
        // and then reused.
        assertSame(router.getAccountService(), router.getAccountService());
        assertSame(router.getMainService(), router.getMainService());
    }

    @Test
    public void loginFetchesTheUserConfigAndStoresIt() throws Exception {
        // Recording the count first makes the check independent of earlier requests: login must
        // add exactly one.
        int before = LoopbackServer.requests().size();
        ServiceRouter.getInstance().getAccountService().login(callback);
        waitFor(() -> result.get() != null || failure.get() != null);

        assertNotNull("login answered " + failure.get(), result.get());
        assertEquals(before + 1, LoopbackServer.requests().size());
        // the config lands in the secondary prefs (its key is hidden: "") and is read back
        String stored = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getString("", null);
        assertNotNull(stored);
        assertNotNull(result.get().userId);
        // The user info read back through the service carries the id that login returned.
        assertEquals(result.get().userId, ServiceRouter.getInstance().getAccountService().getUserInfo().userId);
    }

    @Test
    public void loginWithTheServerDownRunsTheFailurePath() throws Exception {
        // The host still points at the stopped server's address, so the login request fails.
        LoopbackServer.stop();
        ServiceRouter.getInstance().getAccountService().login(callback);
        waitFor(() -> result.get() != null || failure.get() != null);
        assertNotNull(failure.get());
    }

    @Test
    public void logoutDropsTheTokenAndTheUserInfo() throws Exception {
        IAccountService account = ServiceRouter.getInstance().getAccountService();
        account.login(callback);
        waitFor(() -> result.get() != null || failure.get() != null);
        // A token is set after login, so logout has both a token and user info to drop.
        account.updateToken("token-1");
        account.logout();
        // After logout the token reads as an empty string, not null.
        assertEquals("", account.getToken());
        assertNull(account.getUserInfo());
    }

    @Test
    public void anUpdatedTokenIsReadBackAndTracked() {
        IAccountService account = ServiceRouter.getInstance().getAccountService();
        SensorsDataAPI.sharedInstance().clearRecords();
        account.updateToken("token-1");
        assertEquals("token-1", account.getToken());
        account.updateToken("token-2");
        assertEquals("token-2", account.getToken());
        // Two events: one tracked per updateToken call since the records were cleared.
        assertEquals(2, SensorsDataAPI.sharedInstance().getEvents().size());
    }
}
