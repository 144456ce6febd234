// Stand-in for the ad SDK's banner style of a self-render ad (com.telmeno ad core): title, description, icon, cover,
// media slot and button in a row, put into the given container. bindAd fills them from the ad and attaches the ad.
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdViewBase;

public class BannerAdStyle implements AdViewStyle {
    protected final Context context;
    protected final FrameLayout adContainer;
    protected final LinearLayout root;
    protected final TextView titleView;
    protected final TextView descriptionView;
    protected final ImageView iconView;
    protected final ImageView coverView;
    protected final ImageView logoView;
    protected final FrameLayout mediaSlot;
    protected final TextView ctaView;
    protected boolean showControls;
    protected boolean videoMuted;
    protected boolean autoPlay;

    public BannerAdStyle(Context context, ViewGroup container) {
        this.context = context;
        adContainer = new FrameLayout(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        coverView = new ImageView(context);
        mediaSlot = new FrameLayout(context);
        logoView = new ImageView(context);
        ctaView = new TextView(context);
        root.addView(iconView);
        root.addView(titleView);
        root.addView(descriptionView);
        root.addView(coverView);
        root.addView(mediaSlot);
        root.addView(logoView);
        root.addView(ctaView);
        adContainer.addView(root);
        if (container != null) {
            container.removeAllViews();
            container.addView(adContainer);
        }
    }

    @Override
    public Context getAdContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) adContainer;
    }

    @Override
    public ViewGroup getRootGroup() {
        return root;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public TextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    public TextView getCtaView() {
        return ctaView;
    }

    @Override
    public View getMediaView() {
        return mediaSlot;
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    @Override
    public View getAdChoicesView() {
        return null;
    }

    @Override
    public int getAdTagResId() {
        return 0;
    }

    @Override
    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    /** Fills the views from the ad, puts its own view (video) in the media slot and attaches the ad to the root. */
    @Override
    public void bindAd(AdViewBase<?> baseAd) {
        titleView.setText(baseAd.getTitle());
        descriptionView.setText(baseAd.getDescription());
        ctaView.setText(baseAd.getButtonText());
        if (baseAd.getAdType() != 0) {
            logoView.setImageResource(baseAd.getAdType());
        }
        View adView = baseAd.getAdView();
        if (adView != null && adView.getParent() == null) {
            mediaSlot.addView(adView);
        }
        baseAd.show(getAdContainer(), getRootGroup());
    }

    /** Takes the ad out of its container again. */
    public void release() {
        ViewGroup parent = (ViewGroup) adContainer.getParent();
        if (parent != null) {
            parent.removeView(adContainer);
        }
    }

    @Override
    public void setVideoMuted(boolean muted) {
        videoMuted = muted;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
