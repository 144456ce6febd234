/*
 * Checks that AdStatistics sends Sensors events for a loaded reward video: one by the time the
 * reward is reported, and one more only after the delayed report's wait. The Sensors record list
 * is cleared first, and its size is the only thing checked, so the order of calls matters.
 * loadedRewardVideo configures a position, builds a worker for it and pumps the main looper until
 * the worker yields a result, so the statistics calls always get a loaded worker. Null workers are
 * then passed to show that they add nothing.
 */
package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.telmeno.core.adcore.core.AdSdkConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    /** A reward-video position loaded through the app's AdWorker. */
    private static AdWorker loadedRewardVideo() throws InterruptedException {
        // The position set here is the one the SceneAdRequest below asks for, so the worker finds
        // its config.
        AdSdkConfig.setPosition("h7-reward", "KUAISHOU:9:1402");
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("h7-reward"),
                new AdWorkerParams());
        worker.y();
        // Polls for at most 10 s of wall-clock time; each pass idles the main looper so callbacks
        // posted there run, then sleeps 20 ms so background work can progress.
        for (long end = System.currentTimeMillis() + 10000; worker.R() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If nothing arrived in time, the test fails here and not inside the statistics calls.
        assertNotNull(worker.R());
        return worker;
    }

    @Test
    public void rewardVideoCountsAndSendsTheRewardAndTheDelayedEvent() throws Exception {
        SensorsDataAPI sensors = SensorsDataAPI.sharedInstance();
        sensors.enableDataCollect();
        sensors.clearRecords();
        AdStatistics statistics = AdStatistics.Companion.getLazyInstance();
        AdWorker worker = loadedRewardVideo();

        statistics.onShow(worker);
        statistics.onFinish(worker);
        statistics.reportReward(worker, "7");
        // Show, finish and reward together add exactly one event.
        assertEquals(1, sensors.getEvents().size());

        // The delayed report waits on the main looper, so the count stays at 1 until 45 s of
        // looper time are skipped.
        statistics.reportDelayed(worker, "7");
        assertEquals(1, sensors.getEvents().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(2, sensors.getEvents().size());

        // an ad that is not a (loaded) reward video is not counted or reported
        statistics.reportReward(null, "7");
        statistics.reportDelayed(null, "7");
        // The same 45 s skip as above, so a delayed event from the null worker would already have
        // been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(2, sensors.getEvents().size());
    }
}
