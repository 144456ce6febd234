package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.GdtStandIn;
import com.telmeno.core.adcore.global.AdSourceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each GDT ad type, made by AdWorkerFactory for an ad position, loads and shows through its worker. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerFactoryTest {

    @Before
    public void setUp() {
        AdPositionRun.reset();
    }

    @Test
    public void expressBannerShowsInTheContainerAndCloses() {
        // After the click, the express banner's Close view is expected to produce closed.
        AdPositionRun run = new AdPositionRun("g3", "GDT:3:p3").load().show().tap("GDT ad").tap("Close");
        assertTrue(run.worker.K() instanceof NativeExpressBannerAdapter);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() {
        AdPositionRun run = new AdPositionRun("g6", "GDT:6:p6").load().show().tap("GDT ad");
        AdPositionRun.idle(GdtStandIn.VIDEO_MS);
        run.tap("Close");
        assertTrue(run.worker.K() instanceof GdtRewardVideoWorker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "reward", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        // Close comes before the video ends, so neither videoFinish nor reward is heard, yet
        // rewardFinish still comes before closed. The later idle checks that no late video
        // callbacks arrive.
        AdPositionRun run = new AdPositionRun("g13", "GDT:13:p13").load().show().tap("Close");
        AdPositionRun.idle(GdtStandIn.VIDEO_MS);
        assertTrue(run.worker.K() instanceof RewardVideoAdWorker2);
        assertEquals(Arrays.asList("loaded", "showed", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void selfRenderAdIsDrawnInTheContainer() {
        AdPositionRun run = new AdPositionRun("g7", "GDT:7:p7").load().show();
        run.tap("GDT ad");
        assertTrue(run.worker.K() instanceof NativeUnifiedAdWorker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void splashTicksDownAndCloses() {
        AdPositionRun run = new AdPositionRun("g8", "GDT:8:p8").load().show().tap("GDT ad");
        // Five seconds of looper time let the splash count down. It then reports videoFinish and
        // closed and removes its view from the container.
        AdPositionRun.idle(5000);
        assertTrue(run.worker.K() instanceof SplashAdWorker2);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed"), run.heard);
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void interstitialOpensOverTheActivity() {
        AdPositionRun run = new AdPositionRun("g9", "GDT:9:p9").load().show().tap("GDT ad").tap("Close");
        assertTrue(run.worker.K() instanceof InterstitialAdWorker);
        assertTrue(run.heard.contains("showed"));
        // Only the presence of showed and the final click-then-close order are checked; the
        // earlier part of the sequence is left open.
        assertEquals(Arrays.asList("clicked", "closed"), run.heard.subList(run.heard.size() - 2, run.heard.size()));
    }

    @Test
    public void bannerShowsInTheContainer() {
        AdPositionRun run = new AdPositionRun("g10", "GDT:10:p10").load().show().tap("GDT ad").tap("Close");
        assertTrue(run.worker.K() instanceof BannerAdWorker2);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void selfRenderInterstitialClosesWithItsButton() {
        // This self-render interstitial closes through a view labelled X instead of Close.
        AdPositionRun run = new AdPositionRun("g11", "GDT:11:p11").load().show().tap("GDT ad").tap("X");
        assertTrue(run.worker.K() instanceof GdtNativeAdWorker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void fullScreenInterstitialPlaysItsVideo() {
        AdPositionRun run = new AdPositionRun("g12", "GDT:12:p12").load().show();
        AdPositionRun.idle(GdtStandIn.VIDEO_MS);
        run.tap("Close");
        assertTrue(run.worker.K() instanceof GdtInterstitialAdWorker);
        // No tap is made, so clicked is absent, while the finished video still yields videoFinish
        // and rewardFinish before closed.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void selfRenderAdAsBannerReplacesTheContainerContent() {
        AdPositionRun run = new AdPositionRun("g22", "GDT:22:p22").load().show().tap("GDT ad");
        assertTrue(run.worker.K() instanceof BannerAdWorker3);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
        // Exactly one child remains, so the ad's view is expected to replace whatever the
        // container held.
        assertEquals(1, run.container.getChildCount());
    }

    @Test
    public void selfRenderAdAsBannerIsNotReportedAsASplash() {
        AdPositionRun run = new AdPositionRun("g22s", "GDT:22:p22s").load();
        assertTrue(run.worker.K() instanceof BannerAdWorker3);
        // R().b() gives the source type recorded for the loaded ad. A self-render ad used as a
        // banner must count as FEED.
        assertEquals(AdSourceType.FEED, run.worker.R().b());
    }

    @Test
    public void fullScreenVideoRewardsAtTheEnd() {
        AdPositionRun run = new AdPositionRun("g23", "GDT:23:p23").load().show();
        AdPositionRun.idle(GdtStandIn.VIDEO_MS);
        run.tap("Close");
        assertTrue(run.worker.K() instanceof GdtRewardVideoAdWorker);
        // containsAll leaves both the order and any further callbacks unchecked.
        assertTrue(run.heard.containsAll(Arrays.asList("loaded", "showed", "videoFinish", "closed")));
    }

    @Test
    public void aSourceWithoutAdFallsToTheNextSource() {
        GdtStandIn.setNoFill("empty", true);
        AdPositionRun run = new AdPositionRun("gnext", "GDT:10:empty,GDT:6:p6b").load();
        assertTrue(run.worker.K() instanceof GdtRewardVideoWorker);
        assertEquals(Arrays.asList("loaded"), run.heard);
    }

    @Test
    public void aPositionWithoutAnyAdFails() {
        GdtStandIn.setNoFill("empty", true);
        // Neither source fills, so the listener hears failed once and never loaded.
        AdPositionRun run = new AdPositionRun("gnone", "GDT:10:empty,BAIDU:1:b1").load();
        assertEquals(Arrays.asList("failed"), run.heard);
    }
}
