/*
 * Drives the statistics reporting path with the loopback server as host. One test filters out a
 * listed event, keeps the other in StatRepository, and waits for its upload once the app is
 * backgrounded. Another counts seven events from a reward video position, stored or uploaded, then
 * flushes. A third sees the session event when the main activity is left. Polling sleeps in 50 ms
 * steps; @After stops the server and unregisters the custom service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qq.e.comm.GdtStandIn;
import com.syvetor.business.net.HostSettings;
import com.syvetor.main.MainActivity;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.common.SessionReportTask;
import com.telmeno.core.statistics.cache.repository.StatRepository;
import com.telmeno.core.statistics.support.StatFilter;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class StatReportManagerTest {

    @After
    public void stop() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
        ServiceManager.register(IModuleSceneAdService.class, null); // back to the SDK's own one
    }

    @Test
    public void listedEventIsDroppedAndTheRestGoesUpWhenTheAppIsHidden() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());

        Application app = RuntimeEnvironment.getApplication();
        // The service is registered first, so anything the manager or createFilter reads from the
        // service in the next lines comes from this one.
        ServiceManager.register(IModuleSceneAdService.class, new AppService(app, Arrays.asList("blocked")));
        StatReportManager manager = StatReportManager.getInstance(app);
        manager.setFilter(new StatFilter(new EventFilterFactory().createFilter()));

        manager.report("blocked", new JSONObject());
        manager.report("kept", new JSONObject());
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the first row to be stored.
        while (StatRepository.getInstance().countStats() < 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The extra 300 ms lets a second row, if the blocked event were stored, land before the
        // count is checked.
        Thread.sleep(300);
        // Only "kept" is stored; "blocked" was dropped by the filter.
        assertEquals(1, StatRepository.getInstance().countStats());

        Robolectric.buildActivity(Activity.class).setup().pause().stop(); // the app goes to the background
        LoopbackServer.Received upload = null;
        // Rescans every received request each 50 ms for up to 20 s; if several uploads match, the
        // last one scanned is taken.
        for (long end2 = System.currentTimeMillis() + 20000; upload == null && System.currentTimeMillis() < end2; Thread.sleep(50)) {
            for (LoopbackServer.Received r : LoopbackServer.requests()) {
                if (r.path.endsWith("/statistics/cache/upload")) {
                    upload = r;
                }
            }
        }
        // A non-null upload shows that backgrounding the app triggered the send.
        assertNotNull(upload);
        assertEquals(1, ((JSONObject) upload.json).getJSONArray("").length()); // hidden keys are all ""
    }

    /**
     * A GDT reward video position whose first source has no ad: the failure, and the next source's load, show, click,
     * video end, reward and close are rows of the statistics database, which go up to the server once flushed.
     */
    @Test
    public void adEventsAreKeptAndGoUpOnceFlushed() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        AdPositionRun.reset();
        // The "empty" code gets no fill, so the position falls through to its second source, "p1".
        GdtStandIn.setNoFill("empty", true);

        // Two sources in order: the first fails for lack of a fill, the second loads, shows and is
        // clicked.
        AdPositionRun run = new AdPositionRun("rv", "GDT:6:empty,GDT:6:p1").load().show().tap("GDT ad");
        // Idles for the video's length so the video end and reward are reached before close.
        AdPositionRun.idle(GdtStandIn.VIDEO_MS);
        run.tap("Close");
        // the reporter's 15 s timer may have sent some rows up already
        await(() -> StatRepository.getInstance().countStats() + uploaded() >= 7);

        // flush sends the rows still stored; seven events are expected: the failure, load, show,
        // click, video end, reward and close.
        StatReportManager.getInstance(RuntimeEnvironment.getApplication()).flush();
        await(() -> uploaded() >= 7);
    }

    /** The SDK's start tracks the main activity that the app's config names: leaving the app reports its session. */
    @Test
    public void mainActivitySessionIsReportedWhenTheAppIsLeft() throws Exception {
        StatisticsController statistics = StatisticsController.getInstance(RuntimeEnvironment.getApplication());
        // Clears earlier events so that finding the session event proves this activity's exit sent
        // it.
        statistics.clear();
        // Pause then stop takes the main activity off screen, which counts as leaving the app.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        await(() -> statistics.getEvents().contains(SessionReportTask.EVENT));
    }

    /** Events in the statistics uploads the server received (hidden keys are all "": the list sits under ""). */
    private static int uploaded() {
        // Adds up the list lengths of every statistics upload received so far, whatever order they
        // came in.
        int events = 0;
        for (LoopbackServer.Received r : LoopbackServer.requests()) {
            if (r.path.endsWith("/statistics/cache/upload")) {
                events += ((JSONObject) r.json).optJSONArray("").length();
            }
        }
        return events;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once more after the loop, so a timeout fails the assertion
        // instead of passing silently.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A minimal scene-ad service: only getFilterUploadEventList carries test data; the other
     * methods return false or "".
     */
    private static final class AppService implements IModuleSceneAdService {
        private final Application app;
        private final List<String> filtered;

        AppService(Application app, List<String> filtered) {
            this.app = app;
            this.filtered = filtered;
        }

        @Override
        public Application getApplication() {
            return app;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public boolean isOnlyPreInit() {
            return false;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public List<String> getFilterUploadEventList() {
            // Returns the given list as it was passed in.
            return filtered;
        }
    }
}
