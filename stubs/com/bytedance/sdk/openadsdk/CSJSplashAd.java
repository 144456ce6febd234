// Stand-in for the CSJ (Pangle) SDK's CSJSplashAd: a splash view that counts down COUNTDOWN_MS, with a skip button.
// Close types: 1 skip, 2 countdown over. When a click-eye listener is set, the splash is offered as a small
// "click-eye" window before it closes.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd extends StubAd {
    public static final long COUNTDOWN_MS = 5000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private View view;
    private boolean closed;

    CSJSplashAd(AdSlot slot, Context context) {
        super(slot);
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = card(context, getTitle(), "skip", () -> {
                if (listener != null) listener.onSplashAdClick(this);
                clicked();
            }, () -> close(1));
        }
        return view;
    }

    public void showSplashView(ViewGroup container) {
        View v = getSplashView();
        if (v.getParent() == null) container.addView(v);
        // the show is reported once the view is on screen (not within the caller's load callback)
        v.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        handler.postDelayed(() -> close(2), COUNTDOWN_MS);
    }

    private void close(int closeType) {
        if (closed) return;
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (clickEyeListener != null) clickEyeListener.onSplashClickEyeReadyToShow(this);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }

    /** Shows the splash again as a small window in the container; a click on it opens the ad, "x" closes it. */
    public void showSplashClickEyeView(ViewGroup container) {
        View[] eye = new View[1];
        eye[0] = card(context, getTitle(), "x", () -> {
            if (clickEyeListener != null) clickEyeListener.onSplashClickEyeClick();
            clicked();
        }, () -> {
            container.removeView(eye[0]);
            if (clickEyeListener != null) clickEyeListener.onSplashClickEyeClose();
        });
        container.addView(eye[0]);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
        void onSplashClickEyeClick();
        void onSplashClickEyeClose();
    }
}
