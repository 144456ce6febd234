/*
 * Tests TrackerHub's request-count report and ShowCountTracker under Robolectric, with the
 * loopback server as backend. Each test registers a user service whose only varying answer is the
 * attribution time, then either dispatches reports and reads back what the server received, or
 * asks a new tracker for its value through a consumer. The teardown undoes the host, server and
 * user-service changes so no test leaks them into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.syvetor.business.net.HostSettings;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerHubTest {

    @After
    public void stop() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
        ServiceManager.register(IUserService.class, null); // back to the SDK's own user service
    }

    /**
     * Every answer but the attribution time is null, false or a no-op, so the tests vary only how
     * long ago the user was attributed.
     */
    private static void attributedAt(final long time) {
        ServiceManager.register(IUserService.class, new IUserService() {
            public WxUserLoginResult getWxUserInfo() {
                return null;
            }

            public void loginByAdHead(Response.Listener<WxUserLoginResult> l, Response.ErrorListener e) {
            }

            public boolean hasBindWxInfo() {
                return false;
            }

            public boolean hasBindAliInfo() {
                return false;
            }

            public long getUserAttributionTime() {
                return time;
            }
        });
    }

    /** The alarm's dispatch sends each tracker's value; the request counter of a new user goes up and is kept. */
    @Test
    public void requestDispatchSendsTheNewUsersRequestCount() throws Exception {
        // The host is the URL start() returns, so the app's reports reach the loopback server,
        // where countSent reads them back.
        HostSettings.getInstance().setHost(LoopbackServer.start());
        attributedAt(System.currentTimeMillis());

        TrackerHub.getInstance().dispatchRequest();
        // Each dispatch should add one 10030 report; countSent(1) then countSent(2) checks the
        // value went from "1" to "2".
        assertEquals("1", countSent(1));
        TrackerHub.getInstance().dispatchRequest();
        assertEquals("2", countSent(2));
        // a new tracker goes on from the count kept in MMKV (kept just after it is sent; hidden ids and keys are "")
        for (long end = System.currentTimeMillis() + 5000; MmkvHelper.getMmkv("").decodeInt("") < 2 && System.currentTimeMillis() < end; ) {
            // Polls in 20 ms steps for up to 5 s until the stored count reaches 2, because it is
            // written after the send and reading earlier could give the old count.
            Thread.sleep(20);
        }
        List<String> values = new ArrayList<>();
        // A tracker built here starts from the stored 2, so its single reported value should be 3,
        // showing the count outlives the dispatches above.
        new ShowCountTracker().reportWithoutLoader(values::add);
        assertEquals("[3]", values.toString());
    }

    @Test
    public void usersOlderThanADayAreNotCounted() {
        // Two days back is past the one-day limit the test name gives, so the tracker is expected
        // to pass nothing to the consumer.
        attributedAt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        List<String> values = new ArrayList<>();
        new ShowCountTracker().reportWithoutLoader(values::add);
        assertTrue(values.isEmpty());
    }

    /** The value of the n-th request-count report (source 10030) the server received. */
    private static String countSent(int n) throws InterruptedException {
        // Rereads every received request every 50 ms for up to 10 s, since reports reach the
        // server asynchronously after dispatch.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            List<String> values = new ArrayList<>();
            for (LoopbackServer.Received r : LoopbackServer.requests()) {
                // Only JSON bodies on the source-report path with sourceId 10030 count; optInt
                // gives 0 for a missing id, so other reports are skipped.
                if (r.path.endsWith("/deviceActivate/source/report") && r.json instanceof JSONObject
                        && ((JSONObject) r.json).optInt("sourceId") == 10030) {
                    values.add(((JSONObject) r.json).optString("value"));
                }
            }
            if (values.size() >= n) {
                // n is 1-based: with values ["1", "2"] received, n = 2 returns "2".
                return values.get(n - 1);
            }
        }
        // Null after the timeout makes the caller's assertEquals fail with null instead of waiting
        // forever.
        return null;
    }
}
