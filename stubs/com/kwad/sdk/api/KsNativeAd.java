// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsNativeAd: a self-rendered ad; the app draws it and registers its views.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd extends KsAdBase {
    public static final int INTERACTION_DOWNLOAD = 1;
    private boolean shown;

    KsNativeAd(AdTemplate template) {
        super(template);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public String getAppName() {
        return info().appName != null ? info().appName : info().productName;
    }

    public String getAdDescription() {
        return info().adDescription;
    }

    public String getAppIconUrl() {
        return info().appIconUrl;
    }

    public String getActionDescription() {
        return info().actionDescription;
    }

    public String getAdSource() {
        return info().adSourceDescription;
    }

    public int getInteractionType() {
        return info().adOperationType;
    }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        images.add(new KsImage(info().imageUrl));
        return images;
    }

    /**
     * This stub returns a plain text view of the ad's product name and description whose show and
     * click actions do nothing. The Kuaishou SDK returns a view that plays the ad's video.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (config != null) videoSoundEnable = config.isVideoSoundEnable();
        return adView(context, () -> { }, () -> { });
    }

    /** Each view reports its taps as clicks; the ad is shown once the container is on screen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        Runnable show = () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        };
        if (container == null || container.isAttachedToWindow()) {
            KsLoadManager.MAIN.post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
