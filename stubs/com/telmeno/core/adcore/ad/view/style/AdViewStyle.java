// Stand-in for the ad SDK's view style of a self-render ad (com.telmeno ad core; obfuscated twin name: g):
// the views an ad's data is shown in; bindAd fills them and attaches the ad.
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AdViewBase;

public interface AdViewStyle {
    Context getAdContext();

    <T extends ViewGroup> T getAdContainer();

    ViewGroup getRootGroup();

    TextView getTitleView();

    ImageView getIconView();

    TextView getDescriptionView();

    ImageView getCoverView();

    TextView getCtaView();

    View getMediaView();

    ImageView getLogoView();

    View getAdChoicesView();

    int getAdTagResId();

    void setShowControls(boolean showControls);

    void bindAd(AdViewBase<?> baseAd);

    void setVideoMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);
}
