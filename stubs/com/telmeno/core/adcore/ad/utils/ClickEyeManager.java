// Stand-in for the ad SDK's ClickEyeManager (com.telmeno ad core): the splash "click-eye" — when the splash closes,
// its view shrinks into a small window on the page (bound with bindView), counts down, and then the network's own
// small window (the callback's onReady) takes its place.
package com.telmeno.core.adcore.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ClickEyeManager {
    public static final long ANIM_MS = 300;
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean showing;
    private View splashView;
    private ViewGroup decorView;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void bindView(Object splashAd, View splashView, View decorView) {
        this.splashView = splashView;
        this.decorView = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
    }

    public void setClickEyeReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isClickEyeShowing() {
        return showing;
    }

    public void showClickEye(View view, ViewGroup container, ClickEyeCallback callback) {
        if (!ready || view == null) {
            return;
        }
        showing = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (decorView != null) {
            decorView.addView(view, new FrameLayout.LayoutParams(decorView.getWidth() / 4 + 1, decorView.getHeight() / 4 + 1));
        }
        callback.onTick(1);
        handler.postDelayed(callback::onReady, ANIM_MS);
    }

    public void dismissClickEye() {
        handler.removeCallbacksAndMessages(null);
        if (splashView != null && splashView.getParent() == decorView && decorView != null) {
            decorView.removeView(splashView);
        }
        showing = false;
        ready = false;
    }

    public interface ClickEyeCallback {
        void onTick(int count);

        void onReady();
    }
}
