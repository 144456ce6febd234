// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.XNativeView: the video player view of a NativeResponse.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public NativeResponse getNativeItem() {
        return nativeItem;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int dp) {
        progressHeightInDp = dp;
    }

    /** Draws the item: its title over the video, with a progress bar when asked for. */
    public void render() {
        removeAllViews();
        if (nativeItem == null) return;
        // Shows the title text where the SDK plays the video; the bar's maximum is the duration,
        // but its progress is never advanced.
        TextView video = new TextView(getContext());
        video.setText(nativeItem.getTitle());
        video.setBackgroundColor(progressBackgroundColor);
        addView(video);
        if (showProgress) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(Math.max(1, nativeItem.getDuration()));
            bar.setMinimumHeight((int) (progressHeightInDp * getResources().getDisplayMetrics().density));
            bar.setProgressTintList(android.content.res.ColorStateList.valueOf(progressBarColor));
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
    }
}
