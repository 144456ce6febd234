// Stand-in for the CSJ (Pangle) SDK's TTNativeAd: a self-rendered ad. The app draws it; the SDK watches the
// views registered for it (show when the container is on screen, clicks on the click/creative views).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd extends StubAd {
    private AdInteractionListener listener;

    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public String getButtonText() {
        // One of two fixed words is chosen by interaction type, where the SDK returns the button
        // text the ad was served with.
        return getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? "download" : "open";
    }

    public String getImageUrl() {
        return "https://csj.invalid/img/" + slot.getCodeId() + ".png";
    }

    public String getIconUrl() {
        return "https://csj.invalid/icon/" + slot.getCodeId() + ".png";
    }

    public boolean isVideo() {
        return false;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(view -> { if (this.listener != null) this.listener.onAdClicked(view, this); clicked(); });
        }
        if (creativeViews != null) {
            for (View v : creativeViews) v.setOnClickListener(view -> { if (this.listener != null) this.listener.onAdCreativeClick(view, this); clicked(); });
        }
        Runnable shown = () -> { if (this.listener != null) this.listener.onAdShow(this); };
        if (container.isAttachedToWindow()) {
            post(shown);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
