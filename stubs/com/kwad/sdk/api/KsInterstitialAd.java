// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsInterstitialAd: an interstitial shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsInterstitialAd extends KsAdBase {
    private AdInteractionListener listener;

    KsInterstitialAd(AdTemplate template) {
        super(template);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null) return;
        if (config != null) videoSoundEnable = config.isVideoSoundEnable();
        play(activity, new PlayerEvents() {
            public void onStart() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
            }

            public void onClick() { if (listener != null) listener.onAdClicked(); }

            public void onSkip(long playedMs) { if (listener != null) listener.onSkippedAd(); }

            public void onEnd() { if (listener != null) listener.onVideoPlayEnd(); }

            public void onDismiss() {
                if (listener == null) return;
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }
}
