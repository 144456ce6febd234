package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layer over a page that holds its banner ads, each placed at the page's x / y (window coordinates).
 */
public class FeedAdContainerView extends FrameLayout {
    private final int[] location = new int[2];

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a loaded banner, width in px (0 or less: full width); it stays hidden until updateBanner places it. */
    public void addBanner(int width, ViewGroup banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner.setVisibility(INVISIBLE);
        addView(banner, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Moves a banner to window position x / y; it shows unless the page asks to hide it. */
    public void updateBanner(ViewGroup banner, int x, int y, boolean visible, boolean isHidden) {
        if (banner.getParent() != this) {
            return;
        }
        getLocationInWindow(location);
        banner.setTranslationX(x - location[0]);
        banner.setTranslationY(y - location[1]);
        banner.setVisibility(isHidden ? INVISIBLE : VISIBLE);
    }

    /** Takes a banner off the page; one that was shown also drops its ad view. */
    public void removeBanner(ViewGroup banner, boolean visible) {
        if (banner == null) {
            return;
        }
        removeView(banner);
        if (visible) {
            banner.removeAllViews();
        }
    }
}
