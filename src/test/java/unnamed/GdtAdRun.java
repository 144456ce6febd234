package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One GDT ad position run through the app's AdWorker in an activity, with what the app's listener heard. */
final class GdtAdRun implements IAdListener2 {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout container = new FrameLayout(activity);
    final List<String> heard = new ArrayList<>();
    final AdWorker worker;

    GdtAdRun(String position, String sources) {
        AdSdkConfig.setPosition(position, sources);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        worker = new AdWorker(activity, new SceneAdRequest(position), params, this);
    }

    GdtAdRun load() {
        worker.y();
        idle(0);
        return this;
    }

    GdtAdRun show() {
        worker.a(activity);
        idle(300);
        return this;
    }

    /** Taps the text of the activity that starts with the given text (or the clickable view around it). */
    GdtAdRun tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("no view \"" + text + "\"");
        view.performClick();
        idle(0);
        return this;
    }

    /** Before each test: a fresh ad server, no positions, and the activity tracker on this test's application. */
    static void reset() {
        Utils.init(RuntimeEnvironment.getApplication());
        GdtStandIn.reset();
        AdSdkConfig.clear();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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
