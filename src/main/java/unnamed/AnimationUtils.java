/*
 * Builds view animations as static helpers. The create methods return unstarted view-animation
 * sets that the caller starts on a view, while animateTextView, animateHeight and shake build and
 * start their animations themselves. makeSceneTransitionBundle packs an optional shared view into
 * activity options for a scene transition. The static accelerate and overshoot interpolators are
 * shared by every animateTextView call; the other methods create their own interpolators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 overshoots the end value more than OvershootInterpolator's default tension of 2.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * Throws on every call, so the class is used only through its static methods.
     */
    public AnimationUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //放大进入
    public static AnimationSet createFadeScaleIn(Context context) {

        // Fades from transparent to opaque in 100 ms while growing from 80% to full size about the
        // view's centre in 150 ms. The set has no duration of its own, so it runs as long as its
        // longest child, 150 ms.
        AnimationSet set = new AnimationSet(context, null);
        Animation alpha = new AlphaAnimation(0, 1);
        Animation scale = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scale.setDuration(150);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new BounceInterpolator());

        return set;
    }

    //弹出
    public static AnimationSet createPopIn(Context context) {

        // The set holds one scale step: the view grows from half size to full size about its
        // centre over 3000 ms with a bounce, and fill-after keeps it at full size once done.
        AnimationSet set = new AnimationSet(context, null);
        Animation alpha = new AlphaAnimation(0, 1);
        Animation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(3000);
        scale.setFillAfter(true);
        scale.setFillBefore(false);
        scale.setInterpolator(new BounceInterpolator());
        set.addAnimation(scale);

        return set;
    }

    //缩放，淡出
    public static AnimationSet createFadeScaleOut(Context context) {

        // Reverse of the fade-scale-in: opacity goes from 1 to 0 in 100 ms and size from 100% to
        // 80% about the centre in 150 ms, under an overshoot interpolator.
        AnimationSet set = new AnimationSet(context, null);
        Animation alpha = new AlphaAnimation(1, 0);
        Animation scale = new ScaleAnimation(1, 0.80f, 1, 0.80f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scale.setDuration(150);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new OvershootInterpolator());

        return set;
    }

    //由下往上滑入
    public static AnimationSet createSlideUpIn(Context context) {

        AnimationSet set = new AnimationSet(context, null);
        // Y runs from 1.0 to 0 of the view's own height, so the view starts one full height below
        // its place and slides up into it in 250 ms.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(250);
        set.addAnimation(translate);

        return set;
    }

    public static AnimationSet createSlideDownIn(Context context) {

        AnimationSet set = new AnimationSet(context, null);
        // Y runs from 0 to 1.0 of the view's own height, so the view moves down from its place by
        // one full height in 250 ms. Fill-after is not set, so the view is drawn back at its place
        // when the set ends.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        translate.setDuration(250);
        set.addAnimation(translate);

        return set;
    }

    /**
     * Plays a 250 ms accelerating prelude that takes one property from 0 to 360, then runs two 250
     * ms overshoot animators together, each taking a property from 0.2 to 1, for about 500 ms in
     * all. The listener is attached only to the finishing animator, so its callbacks follow that
     * animator and not the whole set.
     */
    public static void animateTextView(TextView textView, AnimatorListenerAdapter listener) {

        AnimatorSet as = new AnimatorSet();

        // 先播放，之后两个动画同时播放
        ObjectAnimator preludeAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360);
        preludeAnimator.setDuration(250);
        preludeAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator overshootAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), .2f, 1);
        overshootAnimator.setDuration(250);
        overshootAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator finishingAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), .2f, 1);
        finishingAnimator.setDuration(250);
        finishingAnimator.setInterpolator(overshootInterpolator);
        finishingAnimator.addListener(listener);

        // after(prelude) makes both the play() and with() animators wait for the prelude to end;
        // start() runs the set at once.
        as.play(overshootAnimator).with(finishingAnimator).after(preludeAnimator);
        as.start();
    }

    /**
     * A null sharedView leaves the pair list empty, giving a scene transition with no shared
     * elements; otherwise the view is paired with sharedElementName. The list becomes an array
     * because makeSceneTransitionAnimation takes varargs pairs.
     */
    public static Bundle makeSceneTransitionBundle(Activity activity, View sharedView, String sharedElementName) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        if(sharedView != null) {
            pairs.add(Pair.create(sharedView, sharedElementName));
        }
        return ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()]))
                .toBundle();
    }

    /**
     * Animates the layout height from the view's current height to targetHeight over duration ms
     * by writing layout params on each frame. The view must already have layout params. If it has
     * not been laid out yet, getHeight() is 0 and the animation starts from 0.
     */
    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {

        final int startHeight = view.getHeight();
        final int steps = 100;
        // Counts from 1 to 100, so the first frame already uses fraction 0.01 and the last uses
        // exactly 1, landing on targetHeight.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, steps);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: startHeight 200, targetHeight 400 and animated value 50 give fraction
                // 0.5 and height 200 + 0.5 × 200 = 300.
                float fraction = (int) animation.getAnimatedValue() / (float) steps;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, targetHeight);
                // Setting the height field has no effect until the next layout pass, which
                // requestLayout() asks for.
                view.requestLayout();
            }
        });

        // A null listener is skipped, so callers can pass null when they need no callbacks.
        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setDuration(duration).start();
    }

    //震动
    public static void shake(View v){

        // Moves the view 5 px left and back. Repeat count 3 with REVERSE gives four 100 ms runs
        // (left, back, left, back), 400 ms in all, ending at the view's place.
        TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        v.startAnimation(animation);
    }
}
