package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmeno.core.adcore.core.AdSdkConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
