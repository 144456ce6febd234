// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.XAdNativeResponse, the NativeResponse the SDK serves: an image ad,
// or a video ad (style 37) when video was asked for.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class XAdNativeResponse extends BdAdBase implements NativeResponse {
    public static final int STYLE_IMAGE = 28;
    public static final int STYLE_VIDEO = 37;
    private final boolean video;
    private final int index;
    private boolean impressionRecorded;
    private boolean videoPreloaded;
    private boolean exposed;
    private AdInteractionListener listener;

    XAdNativeResponse(String adPlaceId, int index, boolean video) {
        super(adPlaceId);
        this.index = index;
        this.video = video;
    }

    @Override
    public String getTitle() {
        return title() + "-" + index;
    }

    @Override
    public String getDesc() {
        return "Baidu ad for place " + adPlaceId;
    }

    @Override
    public String getIconUrl() {
        // The icon, image, logo and video addresses use the reserved .invalid domain, so none of
        // them resolves, unlike the material links the SDK serves.
        return "https://cpro.baidu.invalid/icon/" + adPlaceId + ".png";
    }

    @Override
    public String getImageUrl() {
        return "https://cpro.baidu.invalid/image/" + adPlaceId + "-" + index + ".jpg";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getBrandName() {
        return "Baidu";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "https://cpro.baidu.invalid/logo.png";
    }

    @Override
    public String getVideoUrl() {
        return video ? "https://cpro.baidu.invalid/video/" + adPlaceId + "-" + index + ".mp4" : null;
    }

    @Override
    public int getDuration() {
        return video ? (int) (VIDEO_MILLIS / 1000) : 0;
    }

    @Override
    public int getStyleType() {
        return video ? STYLE_VIDEO : STYLE_IMAGE;
    }

    @Override
    public int getAdActionType() {
        return ACTION_TYPE_LANDING_PAGE;
    }

    public void preloadVideoMaterial() {
        videoPreloaded = video;
    }

    public boolean isVideoPreloaded() {
        return videoPreloaded;
    }

    public boolean isImpressionRecorded() {
        return impressionRecorded;
    }

    @Override
    public void recordImpression(View view) {
        // Only sets a flag; no impression is reported and no listener is called.
        impressionRecorded = true;
    }

    /** Taps on the click views are clicks; the ad is exposed (once) when the container is on screen. */
    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        listener = l;
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClick());
        }
        if (container == null) {
            MAIN.post(() -> listener.onADExposureFailed(1));
        } else if (container.isAttachedToWindow()) {
            MAIN.post(this::expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }
}
