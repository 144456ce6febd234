/*
 * Builds a centered vertical error view in code, with a message line and a retry text taken from
 * string resources. The view is clickable, so taps on it do not fall through to views beneath it.
 * setOnRetryClickListener attaches the caller's handler to the retry text only.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 网页加载失败时显示的页面，点击"重试"重新加载
 */
public class CommonErrorView extends LinearLayout {

    private final TextView retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TextView message = new TextView(context);
        message.setText(R.string.h5_error_view_text);
        addView(message);
        retryButton = new TextView(context);
        // The retry text gets a resource id so that findViewById can locate it.
        retryButton.setId(R.id.h5_error_retry);
        retryButton.setText(R.string.h5_error_view_retry);
        retryButton.setGravity(Gravity.CENTER);
        addView(retryButton);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
