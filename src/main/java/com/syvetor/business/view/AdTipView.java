package com.syvetor.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.utils.RouteNavigator;

/**
 * Tip bar shown at the top of the screen while a video ad plays; a tap opens the page's link.
 */
public class AdTipView extends TextView {
    private final Activity activity;
    private String title;
    private String jumpLink;
    private String noTipUrl;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> RouteNavigator.navigate(TextUtils.isEmpty(jumpLink) ? noTipUrl : jumpLink, activity));
    }

    public void setContent(String title, String jumpLink, String noTipUrl) {
        this.title = title;
        this.jumpLink = jumpLink;
        this.noTipUrl = noTipUrl;
    }

    /** Shows the tip (the content title when the tip is empty) over the activity. */
    public void showTip(String tip) {
        if (activity.isFinishing()) {
            return;
        }
        setText(TextUtils.isEmpty(tip) ? title : tip);
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        bringToFront();
    }

    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
