package com.telmeno.core.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * A loaded Hudong ad: image, label, jump protocol, and the click binding of its view.
 * HudongNativeAd reads it under the native-ad names (title, image URL, registerView).
 */
public interface HudongAdData {
    void bindClickListener(View container);

    String getJumpProtocol2();

    String getImage();

    String getLabel();

    default String getTitle() {
        return getLabel();
    }

    default String getImageUrl() {
        return getImage();
    }

    default void registerView(View view) {
        bindClickListener(view);
    }
}
