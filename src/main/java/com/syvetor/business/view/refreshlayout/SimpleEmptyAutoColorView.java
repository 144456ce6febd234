/*
 * Shows the empty-list placeholder as a centred progress spinner and a centred hint text stacked
 * in one frame, and switches between them for the loading, empty and error states. The error flag
 * set by the state methods gates the hint's click, so a tap reaches the reload listener only while
 * the error text is shown.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.view.ViewUtils;

/**
 * 简单的空页面：加载中显示进度，空时显示提示，出错时显示提示并可点击重新加载
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final ProgressBar progressBar;
    private final TextView hintView;
    private View.OnClickListener reloadClickListener;
    private boolean error;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView = new TextView(context);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The click handler is fixed once here and checks the flag and listener at click time.
        // setOnReloadClickListener can therefore be called before or after any state change. With
        // no listener set, a tap does nothing.
        hintView.setOnClickListener(v -> {
            if (error && reloadClickListener != null) {
                reloadClickListener.onClick(v);
            }
        });
        showLoading();
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        this.reloadClickListener = listener;
    }

    @Override
    public void showLoading() {
        error = false;
        ViewUtils.show(progressBar);
        ViewUtils.hide(hintView);
    }

    @Override
    public void showEmpty() {
        error = false;
        ViewUtils.hide(progressBar);
        hintView.setText(R.string.h5_empty_text);
        ViewUtils.show(hintView);
    }

    @Override
    public void showError() {
        error = true;
        ViewUtils.hide(progressBar);
        hintView.setText(R.string.h5_error_view_retry);
        ViewUtils.show(hintView);
    }
}
