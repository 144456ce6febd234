/*
 * Project refresh layout over SmartRefreshLayout that adapts its listeners and finish calls to
 * project types. Each setter stores the project listener and wraps it in a library listener that
 * passes this layout rather than the library's RefreshLayout. The finish overrides narrow the
 * return type so calls can chain on this class.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 项目统一的下拉刷新 / 上拉加载布局
 */
public class VipgiftRefreshLayout extends SmartRefreshLayout {

    protected OnVipgiftRefreshListener onVipgiftRefreshListener;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;

    public VipgiftRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener listener) {
        this.onVipgiftRefreshListener = listener;
        // Passing null also clears the library listener, so no earlier wrapper keeps firing.
        setOnRefreshListener(listener == null ? null : refreshLayout -> listener.onRefresh(this));
    }

    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener listener) {
        this.onVipgiftLoadMoreListener = listener;
        setOnLoadMoreListener(listener == null ? null : refreshLayout -> listener.onLoadMore(this));
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public VipgiftRefreshLayout finishLoadMore() {
        super.finishLoadMore();
        return this;
    }
}
