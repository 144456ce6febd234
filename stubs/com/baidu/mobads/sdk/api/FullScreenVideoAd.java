// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd: loads a full-screen video and plays it.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends BdAdBase {
    final Context context;
    final ScreenVideoAdListener listener;
    boolean ready;

    public interface FullScreenVideoAdListener extends ScreenVideoAdListener {
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, (ScreenVideoAdListener) listener);
    }

    FullScreenVideoAd(Context context, String adPlaceId, ScreenVideoAdListener listener) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    /** Answers with loaded, then the video download. */
    public void load() {
        // Unlike the SDK, which downloads the video over the network, this reports the load and
        // the video download as both done in the same posted task.
        MAIN.post(() -> {
            if (!fetch()) {
                listener.onAdFailed("no ad for place " + adPlaceId);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        play(context, VIDEO_MILLIS, new PlayerEvents() {
            public void onStart() { listener.onAdShow(); }

            public void onClick() { listener.onAdClick(); }

            public void onSkip(float progress) { listener.onAdSkip(progress); }

            public void onEnd() { completed(); }

            public void onClose(float progress) { listener.onAdClose(progress); }
        });
    }

    void completed() {
        listener.playCompletion();
    }
}
