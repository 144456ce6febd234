/*
 * Runs one Kuaishou ad position per test through AdPositionRun and checks both the loader chosen
 * for it, read through worker.K(), and the exact order of listener callbacks. In each source
 * string the type number decides the loader, and a comma-separated list is tried from left to
 * right until one source fills. Videos and splashes are driven by advancing the main looper, and
 * taps find views by their text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.ShowErrorSplashScreenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Each Kuaishou ad type, made by AdLoaderFactory4 for an ad position, loads and shows through its worker. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactory4Test {

    @Test
    public void drawAdShowsInTheContainer() {
        // The draw ad is expected to show inside the container passed as the banner container, and
        // tapping its text gives the click.
        AdPositionRun run = new AdPositionRun("h2-ks1", "KUAISHOU:1:1101").load().show().tap("Kuaishou ad");
        assertTrue(run.worker.K() instanceof KsDrawAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void nativeAdRendersThroughKuaishouNativeAd() {
        AdPositionRun run = new AdPositionRun("h2-ks2", "KUAISHOU:2:1102").load().show().tapAd();
        assertTrue(run.worker.K() instanceof KsNativeAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void feedAdClosesOnDislike() {
        // Tapping Dislike is expected to close the feed ad and remove its view, so the container
        // ends up with no children.
        AdPositionRun run = new AdPositionRun("h2-ks3", "KUAISHOU:3:1103").load().show().tap("Kuaishou ad").tap("Dislike");
        assertTrue(run.worker.K() instanceof KsFeedAdWorker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void fullScreenVideoPlaysToTheEnd() {
        AdPositionRun run = new AdPositionRun("h2-ks4", "KUAISHOU:4:1104").load().show().tap("Kuaishou ad");
        // 15 s of looper time lets the video play out, so videoFinish and rewardFinish arrive
        // before the Close tap gives closed.
        AdPositionRun.idle(15000);
        run.tap("Close");
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() {
        AdPositionRun run = new AdPositionRun("h2-ks5", "KUAISHOU:5:1105").load().show().tap("Kuaishou ad");
        AdPositionRun.idle(15000);
        run.tap("Close");
        // Unlike the type 4 full-screen video, a watched reward video adds the reward callback
        // between videoFinish and rewardFinish.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "reward", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoShownWithoutAnActivityTellsTheShowFailed() {
        AdPositionRun run = new AdPositionRun("h2-ks5-noact", "KUAISHOU:5:1113").load();
        // Shows with a null activity instead of going through AdPositionRun.show. The worker is
        // expected to report a show failure with code -100 rather than throw.
        run.worker.a(null);
        assertTrue(run.worker.K() instanceof KsRewardVideoWorker);
        assertEquals(Arrays.asList("loaded", "showFailed:-100"), run.heard);
    }

    @Test
    public void splashClosesWhenItsTimeIsUp() {
        AdPositionRun run = new AdPositionRun("h2-ks7", "KUAISHOU:7:1107").load().show().tap("Kuaishou ad");
        AdPositionRun.idle(KsSplashScreenAd.SHOW_MILLIS);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void splashThatFailsToShowTellsTheShowFailed() {
        AdPositionRun run = new AdPositionRun("h2-ks7-err", "KUAISHOU:7:1114").load();
        // Swaps the loaded splash for one whose show fails, so the plain showFailed callback,
        // without an error code, is expected.
        ReflectionHelpers.setField(run.worker.K(), "splashAd", new ShowErrorSplashScreenAd());
        run.show();
        assertEquals(Arrays.asList("loaded", "showFailed"), run.heard);
    }

    @Test
    public void fullScreenAdReportedAsRewardCanBeSkipped() {
        // Skip and then Close give skipped with no videoFinish or reward, yet rewardFinish still
        // comes before closed.
        AdPositionRun run = new AdPositionRun("h2-ks9", "KUAISHOU:9:1109").load().show().tap("Skip").tap("Close");
        assertTrue(run.worker.K() instanceof KsRewardVideoAd2);
        assertEquals(Arrays.asList("loaded", "showed", "skipped", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        AdPositionRun run = new AdPositionRun("h2-ks10", "KUAISHOU:10:1110").load().show().tap("Kuaishou ad").tap("Skip").tap("Close");
        assertTrue(run.worker.K() instanceof KsInterstitialAdapter);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "skipped", "closed"), run.heard);
    }

    @Test
    public void aSourceWithoutAdMovesToTheNextSource() {
        // The first source is expected to return no ad, so the worker moves on to the second one,
        // and the app hears a single loaded.
        AdPositionRun run = new AdPositionRun("h2-ks-next", "KUAISHOU:5:0,KUAISHOU:4:1112").load();
        assertTrue(run.worker.K() instanceof KsFullScreenVideoWorker);
        assertEquals(Arrays.asList("loaded"), run.heard);
    }
}
