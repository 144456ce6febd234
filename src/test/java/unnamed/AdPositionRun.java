package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.GdtStandIn;
import com.telmeno.core.adcore.core.AdSdkConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** One ad position run through the app's AdWorker in an activity, with what the app's listener heard. */
final class AdPositionRun implements IAdListener2 {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout container = new FrameLayout(activity);
    final List<String> heard = new ArrayList<>();
    final AdWorker worker;

    AdPositionRun(String position, String sources) {
        AdSdkConfig.setPosition(position, sources);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        worker = new AdWorker(activity, new SceneAdRequest(position), params, this);
    }

    AdPositionRun load() {
        worker.y();
        idle(0);
        return this;
    }

    AdPositionRun show() {
        worker.a(activity);
        idle(300);
        return this;
    }

    /**
     * Taps the view whose text starts with the given text (or the clickable view around it), in the ad dialog if one
     * is up, else in the activity.
     */
    AdPositionRun tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("no view \"" + text + "\" in " + root);
        view.performClick();
        idle(0);
        return this;
    }

    /** Taps the first view of the container that has a click listener (a self-render ad's registered view). */
    AdPositionRun tapAd() {
        find(container, null).performClick();
        idle(0);
        return this;
    }

    /** Before each test: a fresh ad server, no positions, and the activity tracker on this test's application. */
    static void reset() {
        Utils.init(RuntimeEnvironment.getApplication());
        GdtStandIn.reset();
        AdSdkConfig.clear();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads), at most 10 s. */
    static void idleUntil(BooleanSupplier condition) {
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
    @Override public void onAdShowFailed(ErrorInfo errorInfo) { heard.add("showFailed:" + errorInfo.getCode()); }
    @Override public void onAdExtraReward(ExtraRewardInfo info) { heard.add("extraReward"); }
    @Override public void onAdClosed() { heard.add("closed"); }
    @Override public void onSkippedVideo() { heard.add("skipped"); }
    @Override public void onVideoFinish() { heard.add("videoFinish"); }
    @Override public void onStimulateSuccess() { heard.add("reward"); }
    @Override public void onRewardFinish() { heard.add("rewardFinish"); }
}
