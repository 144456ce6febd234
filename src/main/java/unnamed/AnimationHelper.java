/*
 * Static helpers that build or start Android view animations. Some return view-tween AnimationSets
 * for bounce, pop and slide effects, which the caller starts itself with View.startAnimation.
 * Others start property animators at once on a TextView or on a view's height. There is also a
 * short horizontal shake and an options Bundle for a shared-element activity transition. No
 * per-call state is kept; the interpolator instances in the static fields are shared by every
 * TextView animation.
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

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    private static BounceInterpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
    private static AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Tension 4 overshoots past the end value more strongly than the default tension of 2. This
     * single instance drives both second-phase TextView animators.
     */
    private static OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);


    /**
     * Always throws, so the helpers can only be used statically.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades in from transparent over 100 ms while scaling from 80% to full size around the view's
     * center over 150 ms. Both start together, so the fade finishes first. The set is returned
     * unstarted.
     */
    public static AnimationSet createBounceInAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return animationSet;
    }

    public static AnimationSet createPopInAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Three seconds of bouncing from half size to full size around the center.
        // setFillAfter(true) keeps the full-size state once it ends, and only this scale goes into
        // the returned set.
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return animationSet;
    }


    /**
     * Mirror of createBounceInAnimation: it fades out over 100 ms and shrinks to 80% over 150 ms,
     * with a default-tension overshoot interpolator on the set.
     */
    public static AnimationSet createPopOutAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return animationSet;
    }


    /**
     * The view starts one full height of itself below its resting place (1f relative to self) and
     * moves up into place in 250 ms; X stays at 0.
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.00f, TranslateAnimation.RELATIVE_TO_SELF, 0.00f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return animationSet;
    }


    /**
     * Starts in place and ends one full view height lower after 250 ms. Without fillAfter, the
     * view returns to its layout position once the animation ends.
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.00f, TranslateAnimation.RELATIVE_TO_SELF, 0.00f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return animationSet;
    }

    /**
     * Starts immediately and runs in two 250 ms phases. First leadAnimator takes its property from
     * 0 to 360, then overshootAnimator and endingAnimator run together, each taking their property
     * from 0.2 to 1.
     */
    public static void animateTextView(TextView textView, AnimatorListenerAdapter animatorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimatorSet textAnimatorSet = new AnimatorSet();

        ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(textView, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360);
        leadAnimator.setDuration(250);
        leadAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator overshootAnimator = ObjectAnimator.ofFloat(textView, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 0.20f, 1f);
        overshootAnimator.setDuration(250);
        overshootAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator endingAnimator = ObjectAnimator.ofFloat(textView, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 0.20f, 1f);
        endingAnimator.setDuration(250);
        endingAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // Only this animator reports to the caller. It starts and ends together with
        // overshootAnimator, so its end, about 500 ms after start, marks the end of the whole
        // sequence.
        endingAnimator.addListener(animatorListener);

        // Build animation
        textAnimatorSet.play(overshootAnimator)
                .with(endingAnimator)
                .after(leadAnimator);

        // The play/with/after chain above holds both later animators until leadAnimator has ended.
        textAnimatorSet.start();
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds options for a scene transition with at most one shared element: the given view under
     * the given transition name. A null view gives an empty array and so no shared elements.
     */
    public static Bundle makeSharedElementBundle(Activity activity, View view, String name) {
        long currentTimeMillis = System.currentTimeMillis();
        List<Pair<View, String>> pairs = new ArrayList<Pair<View, String>>();

        if (view != null) {
            pairs.add(Pair.create(view, name));
        }
        // The list is copied into an array because makeSceneTransitionAnimation takes the pairs as
        // varargs.
        Pair[] pairArray = new Pair[pairs.size()];
        pairs.toArray(pairArray);

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairArray);
        Bundle result = options.toBundle();
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * startHeight is read once, at call time, so the view should already be laid out. Each update
     * writes the new height into the view's layout params, which must exist or the update throws.
     * For example, a start of 200, a target of 400 and an animated value of 50 give a fraction of
     * 0.5 and a height of 300.
     */
    public static void animateHeight(final View view, final int targetHeight, final long duration, Animator.AnimatorListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        final int startHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Counting starts at 1, so the first frame is already 1% of the way; the value 100
                // gives fraction 1.0 and exactly targetHeight.
                float fraction = ((Integer) valueAnimator.getAnimatedValue()) / 100f;
                // IntEvaluator computes startHeight + fraction * (targetHeight - startHeight) and
                // casts to int, so fractional pixels are truncated.
                IntEvaluator intEvaluator = new IntEvaluator();
                view.getLayoutParams().height = intEvaluator.evaluate(fraction, startHeight, targetHeight);
                view.requestLayout();
                long varTime2 = System.currentTimeMillis() - currentTimeMillis2;
                if (varTime2 > 1679640956291L) {
                    System.out.println(varTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The listener is optional; duration is in milliseconds.
        if (listener != null) valueAnimator.addListener(listener);
        valueAnimator.setDuration(duration).start();
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Moves the view 5 absolute pixels left and back, independent of its size. A repeat count of 3
     * in REVERSE mode gives four 100 ms passes (left, back, left, back), so it ends at its start
     * position after about 400 ms.
     */
    public static void shake(final View view) {
        long currentTimeMillis = System.currentTimeMillis();
        TranslateAnimation animation = new TranslateAnimation(
                0, -5,
                0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956291L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
