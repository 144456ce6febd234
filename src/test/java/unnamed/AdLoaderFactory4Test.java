package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.telmeno.core.adcore.core.AdSdkConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each Kuaishou ad type, made by AdLoaderFactory4 for an ad position, loads and shows through its worker. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactory4Test {

    @Test
    public void drawAdShowsInTheContainer() {
        H2AdRun run = new H2AdRun("h2-ks1", "KUAISHOU:1:1101").load().show().tap("Kuaishou ad");
        assertTrue(run.worker.K() instanceof KsDrawAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void nativeAdRendersThroughKuaishouNativeAd() {
        H2AdRun run = new H2AdRun("h2-ks2", "KUAISHOU:2:1102").load().show().tapAd();
        assertTrue(run.worker.K() instanceof KsNativeAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void feedAdClosesOnDislike() {
        H2AdRun run = new H2AdRun("h2-ks3", "KUAISHOU:3:1103").load().show().tap("Kuaishou ad").tap("Dislike");
        assertTrue(run.worker.K() instanceof KsFeedAdWorker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void fullScreenVideoPlaysToTheEnd() {
        H2AdRun run = new H2AdRun("h2-ks4", "KUAISHOU:4:1104").load().show().tap("Kuaishou ad");
        H2AdRun.idle(15000);
        run.tap("Close");
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() {
        H2AdRun run = new H2AdRun("h2-ks5", "KUAISHOU:5:1105").load().show().tap("Kuaishou ad");
        H2AdRun.idle(15000);
        run.tap("Close");
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "reward", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void splashClosesWhenItsTimeIsUp() {
        H2AdRun run = new H2AdRun("h2-ks7", "KUAISHOU:7:1107").load().show().tap("Kuaishou ad");
        H2AdRun.idle(KsSplashScreenAd.SHOW_MILLIS);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), run.heard);
    }

    @Test
    public void fullScreenAdReportedAsRewardCanBeSkipped() {
        H2AdRun run = new H2AdRun("h2-ks9", "KUAISHOU:9:1109").load().show().tap("Skip").tap("Close");
        assertTrue(run.worker.K() instanceof KsRewardVideoAd2);
        assertEquals(Arrays.asList("loaded", "showed", "skipped", "rewardFinish", "closed"), run.heard);
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        H2AdRun run = new H2AdRun("h2-ks10", "KUAISHOU:10:1110").load().show().tap("Kuaishou ad").tap("Skip").tap("Close");
        assertTrue(run.worker.K() instanceof KsInterstitialAdapter);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "skipped", "closed"), run.heard);
    }

    @Test
    public void aSourceWithoutAdMovesToTheNextSource() {
        H2AdRun run = new H2AdRun("h2-ks-next", "KUAISHOU:5:0,KUAISHOU:4:1112").load();
        assertTrue(run.worker.K() instanceof KsFullScreenVideoWorker);
        assertEquals(Arrays.asList("loaded"), run.heard);
    }
}

/** One ad position run through the app's AdWorker in an activity, with what the app's listener heard. */
final class H2AdRun implements IAdListener {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout container = new FrameLayout(activity);
    final List<String> heard = new ArrayList<>();
    final AdWorker worker;

    H2AdRun(String position, String sources) {
        AdSdkConfig.setPosition(position, sources);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        worker = new AdWorker(activity, new SceneAdRequest(position), params, this);
    }

    H2AdRun load() {
        worker.y();
        idle(0);
        return this;
    }

    H2AdRun show() {
        worker.a(activity);
        idle(300);
        return this;
    }

    /** Taps the view whose text starts with the given text, in the ad dialog if one is up, else in the container. */
    H2AdRun tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : container;
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view \"" + text + "\" in " + root);
        view.performClick();
        idle(0);
        return this;
    }

    /** Taps the first view of the container that has a click listener (a self-render ad's registered view). */
    H2AdRun tapAd() {
        find(container, null).performClick();
        idle(0);
        return this;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads), at most 10 s. */
    static void idleUntil(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View view, String text) {
        if (text == null ? view.hasOnClickListeners() : view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override public void onAdLoaded() { heard.add("loaded"); }
    @Override public void onAdFailed(String msg) { heard.add("failed"); }
    @Override public void onAdClicked() { heard.add("clicked"); }
    @Override public void onAdShowed() { heard.add("showed"); }
    @Override public void onAdShowFailed() { heard.add("showFailed"); }
    @Override public void onAdClosed() { heard.add("closed"); }
    @Override public void onSkippedVideo() { heard.add("skipped"); }
    @Override public void onVideoFinish() { heard.add("videoFinish"); }
    @Override public void onStimulateSuccess() { heard.add("reward"); }
    @Override public void onRewardFinish() { heard.add("rewardFinish"); }
}
