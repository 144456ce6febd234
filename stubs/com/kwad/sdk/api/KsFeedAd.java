// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsFeedAd: a template-rendered feed ad with a dislike (close) button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsFeedAd extends KsAdBase {
    private final int width;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(AdTemplate template, int width) {
        super(template);
        this.width = width;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /**
     * Only stored, since no video plays in this stub, while the SDK applies it to the feed ad's
     * video sound.
     */
    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    /** The same view on each call: the ad plus a dislike button that removes it. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (width > 0) root.setMinimumWidth(width);
            root.addView(adView(context, () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }));
            Button dislike = new Button(context);
            dislike.setText("Dislike");
            dislike.setOnClickListener(v -> {
                if (root.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) root.getParent()).removeView(root);
                if (listener != null) listener.onDislikeClicked();
            });
            root.addView(dislike);
            feedView = root;
        }
        return feedView;
    }
}
