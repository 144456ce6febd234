// Stand-in for the CSJ (Pangle) SDK's TTFullScreenVideoAd: a full-screen video page. The video ends after
// VIDEO_MS; the title is the ad's download bar; the button skips (before the end) and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd extends StubAd {
    /**
     * Every video here completes after this fixed time, while the SDK's videos run for their own
     * length.
     */
    public static final long VIDEO_MS = 15000;
    private FullScreenVideoAdInteractionListener listener;
    private boolean complete;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            complete = true;
            if (listener != null) listener.onVideoComplete();
        };
        Dialog[] page = new Dialog[1];
        page[0] = page(activity, card(activity, getTitle(), "skip / close", () -> {
            if (listener != null) listener.onAdVideoBarClick();
            clicked();
        }, () -> {
            if (!complete && listener != null) listener.onSkippedVideo();
            page[0].dismiss();
        }), () -> {
            handler.removeCallbacks(end);
            if (listener != null) listener.onAdClose();
        });
        if (listener != null) listener.onAdShow();
        handler.postDelayed(end, VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
