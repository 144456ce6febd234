/*
 * Stacks a spinner and an image in the centre of one FrameLayout, and setImageUrl shows exactly
 * one of them: the spinner when the URL is empty, otherwise the image Glide loads. The constructor
 * calls setImageUrl(null), so a new dialog starts with the spinner. show does nothing when the
 * activity is finishing or the dialog is already showing, and both show and dismiss print errors
 * instead of throwing.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.ViewUtils;

/**
 * 加载中对话框：有图片地址时显示该图片 (可为 gif)，否则显示进度圈
 */
public class LoadingV2Dialog extends Dialog {

    private final Activity activity;
    private final ImageView imageView;
    private final ProgressBar progressBar;

    public LoadingV2Dialog(Activity activity) {
        super(activity, R.style.customDialog);
        this.activity = activity;
        FrameLayout content = new FrameLayout(activity);
        progressBar = new ProgressBar(activity);
        content.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageView = new ImageView(activity);
        content.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        // Starts in the spinner state, so the image view stays hidden until a URL is given.
        setImageUrl(null);
    }

    public void setImageUrl(String url) {
        // Null and "" both count as no image.
        if (TextUtils.isEmpty(url)) {
            ViewUtils.hide(imageView);
            ViewUtils.show(progressBar);
        } else {
            ViewUtils.hide(progressBar);
            ViewUtils.show(imageView);
            // Glide is bound to the activity, so the load follows the activity's lifecycle and
            // stops with it.
            Glide.with(activity).load(url).into(imageView);
        }
    }

    @Override
    public void show() {
        // Returns early when the dialog is already showing, so repeated calls do nothing.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        try {
            // Any show failure is printed, not thrown.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // A dismiss after the window is gone may throw; the error is printed and ignored.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
