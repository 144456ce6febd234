// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsDrawAd: a draw (vertical video) ad with its own view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsDrawAd extends KsAdBase {
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(AdTemplate template) {
        super(template);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /** The same view on each call; it starts playing when it reaches a window and ends after the video's length. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = adView(context, () -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
                KsLoadManager.MAIN.postDelayed(() -> {
                    if (listener != null) listener.onVideoPlayEnd();
                }, info().videoDuration);
            }, () -> {
                if (listener != null) listener.onAdClicked();
            });
        }
        return drawView;
    }
}
