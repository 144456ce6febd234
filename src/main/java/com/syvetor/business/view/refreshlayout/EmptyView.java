/*
 * Abstract placeholder frame for a list with no rows. Each subclass decides how the loading, empty
 * and error states are drawn.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表为空时显示的页面：加载中、空、出错三种状态
 */
public abstract class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showLoading();

    public abstract void showEmpty();

    public abstract void showError();
}
