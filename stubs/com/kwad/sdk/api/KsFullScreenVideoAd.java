// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsFullScreenVideoAd: a full-screen video played over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsFullScreenVideoAd extends KsAdBase {
    private FullScreenVideoAdInteractionListener listener;
    private boolean played;

    KsFullScreenVideoAd(AdTemplate template) {
        super(template);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !played;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || played) return;
        played = true;
        // The sound choice is stored but never used, and onVideoPlayError is never called, while
        // the SDK reports playback failures through it.
        if (config != null) videoSoundEnable = config.isVideoSoundEnable();
        play(activity, new PlayerEvents() {
            public void onStart() { if (listener != null) listener.onVideoPlayStart(); }

            public void onClick() { if (listener != null) listener.onAdClicked(); }

            public void onSkip(long playedMs) { if (listener != null) listener.onSkippedVideo(); }

            public void onEnd() { if (listener != null) listener.onVideoPlayEnd(); }

            public void onDismiss() { if (listener != null) listener.onPageDismiss(); }
        });
    }
}
