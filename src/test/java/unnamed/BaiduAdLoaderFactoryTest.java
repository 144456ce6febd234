/*
 * Runs one Baidu ad position per test through AdPositionRun and checks which loader
 * BaiduAdLoaderFactory chose and the listener callbacks in order. BaiduAdServer keeps settings per
 * code: setNoAd makes a code return nothing, setEcpm gives it a bid price, and getNotices returns
 * the win and loss notices sent for it. Self-render types are tapped through their registered view
 * with tapAd, and express types through their text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.baidu.mobads.sdk.api.BaiduAdServer;
import com.baidu.mobads.sdk.api.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Each Baidu ad type, made by BaiduAdLoaderFactory for an ad position, loads and shows through its loader. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdLoaderFactoryTest {

    @Test
    public void feedAdRendersThroughBaiduNativeAdContext() {
        // tapAd clicks the first view in the container that has a click listener, which is the
        // view the feed ad registered for clicks.
        AdPositionRun run = new AdPositionRun("h2-bd3", "BAIDU:3:2103").load().show().tapAd();
        assertTrue(run.worker.K() instanceof BaiduFeedAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void nativeAdRendersThroughBaiduNativeAd() {
        AdPositionRun run = new AdPositionRun("h2-bd2", "BAIDU:2:2102").load().show().tapAd();
        assertTrue(run.worker.K() instanceof BaiduFeedAdLoader2);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void videoFeedRendersInAnXNativeView() {
        AdPositionRun run = new AdPositionRun("h2-bd11", "BAIDU:11:2111").load().show().tapAd();
        assertTrue(run.worker.K() instanceof BaiduNativeAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void expressFeedGoesIntoTheContainer() {
        AdPositionRun run = new AdPositionRun("h2-bd8", "BAIDU:8:2108").load().show().tap("Baidu ad");
        assertTrue(run.worker.K() instanceof BaiduExpressAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void splashDismissesWhenItsTimeIsUp() {
        AdPositionRun run = new AdPositionRun("h2-bd7", "BAIDU:7:2107").load().show().tap("Baidu ad");
        // Idling for the splash's own SHOW_MILLIS uses up its time. It then closes and leaves the
        // container empty.
        AdPositionRun.idle(SplashAd.SHOW_MILLIS);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        AdPositionRun run = new AdPositionRun("h2-bd10", "BAIDU:10:2110").load().show().tap("Baidu ad").tap("Close");
        assertTrue(run.worker.K() instanceof ExpressInterstitialAdapter);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void fullScreenVideoPlaysToTheEnd() {
        AdPositionRun run = new AdPositionRun("h2-bd4", "BAIDU:4:2104").load().show().tap("Baidu ad");
        AdPositionRun.idle(15000);
        run.tap("Close");
        assertTrue(run.worker.K() instanceof FullScreenVideoAdWorker);
        // The full-screen video finishes with videoFinish but no reward or rewardFinish, unlike
        // the type 5 reward video below.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() {
        AdPositionRun run = new AdPositionRun("h2-bd5", "BAIDU:5:2105").load().show().tap("Baidu ad");
        AdPositionRun.idle(15000);
        run.tap("Close");
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "reward", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoReportedAsFullVideoCanBeSkipped() {
        // Skipping gives skipped and then closed with no rewardFinish, unlike the Kuaishou type 9
        // ad, which still reports rewardFinish after a skip.
        AdPositionRun run = new AdPositionRun("h2-bd9", "BAIDU:9:2109").load().show().tap("Skip").tap("Close");
        assertTrue(run.worker.K() instanceof RewardVideoAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "skipped", "closed"), run.heard);
    }

    @Test
    public void deprecatedBannerFailsOverToTheNextSource() {
        // The first source is expected not to load, so the position falls through to the feed
        // source and hears one loaded.
        AdPositionRun run = new AdPositionRun("h2-bd6", "BAIDU:6:2106,BAIDU:3:2113").load();
        assertTrue(run.worker.K() instanceof BaiduFeedAdLoader);
        assertEquals(Collections.singletonList("loaded"), run.heard);
    }

    @Test
    public void lostBidIsToldTheNetworkAndTheWinnerShowsAtItsPrice() {
        // Two bidding sources, 2201 at 500 and 2202 at 900. The higher bid wins, and the worker's
        // ecpm of 9.0 is 900 divided by 100.
        BaiduAdServer.setEcpm("2201", "500");
        BaiduAdServer.setEcpm("2202", "900");
        AdPositionRun run = new AdPositionRun("h2-bd-bid", "BAIDU:3:2201:bid,BAIDU:8:2202:bid").load();
        assertEquals(9.0, run.worker.K().getEcpm(), 0.001);
        // The losing code gets exactly one notice by the time loading ends, and it starts with
        // loss:.
        assertEquals(1, BaiduAdServer.getNotices("2201").size());
        assertTrue(BaiduAdServer.getNotices("2201").get(0).startsWith("loss:"));
        run.show();
        // The win notice carries the winner's price of 900 and is expected only once the ad is
        // shown.
        assertEquals(Collections.singletonList("win:900"), BaiduAdServer.getNotices("2202"));
    }

    @Test
    public void aPlaceWithoutAdMovesToTheNextSource() {
        // Code 2120 returns no ad, so the full-screen video source 2121 is loaded instead.
        BaiduAdServer.setNoAd("2120", true);
        AdPositionRun run = new AdPositionRun("h2-bd-next", "BAIDU:5:2120,BAIDU:4:2121").load();
        assertTrue(run.worker.K() instanceof FullScreenVideoAdWorker);
        assertEquals(Collections.singletonList("loaded"), run.heard);
    }
}
