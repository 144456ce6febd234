/*
 * Refresh layout that builds its own RecyclerView and pairs the layout's pull-to-refresh with
 * paging by a BaseQuickAdapter, along with its empty view and no-more-data footer. XML attributes
 * choose the layout manager and whether an empty view and a load-more view are created. The
 * RecyclerView is created in onFinishInflate, so setAdapter and the other calls that touch it need
 * inflation to be finished. Settings made before an adapter exists are kept in fields and applied
 * in setAdapter, so the two can come in either order. An optional callback receives scroll
 * progress as a one-based position out of the item count.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {
    /**
     * Values of the layout_manager attribute; 0, the linear manager, is the default.
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;
    private UpdateFlowNumCallback updateFlowNumCallback;
    private EmptyView emptyView;
    private SimpleLoadMoreView loadMoreDataView;
    private BaseQuickAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private boolean isEnableRefresh = true;
    private boolean isEnableLoadMore = true;
    /**
     * Whether the adapter keeps headers visible alongside its empty view, with the next flag doing
     * the same for footers; setAdapter applies both.
     */
    private boolean isHeadAndEmptyEnable;
    private boolean isFootAndEmptyEnable;

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Turning off the layout's own load-more leaves paging to the adapter, and
     * setOutsideEnableLoadMore turns it back on. Without attributes, as when built in code, no
     * layout manager, empty view or load-more view is created here.
     */
    private void initAttrs(AttributeSet attrs) {
        super.setEnableLoadMore(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
            int type = ta.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, 0);
            boolean enableLoadMoreView = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
            boolean enableEmptyView = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
            isHeadAndEmptyEnable = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
            isFootAndEmptyEnable = ta.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
            String hint = ta.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
            ta.recycle();
            // A missing or empty no-more-data hint falls back to a decoded default text.
            if (enableLoadMoreView) {
                if (TextUtils.isEmpty(hint)) {
                    hint = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                loadMoreDataView = new SimpleLoadMoreView();
                loadMoreDataView.setNoMoreDataText(hint);
            }
            if (enableEmptyView) {
                emptyView = new SimpleEmptyAutoColorView(getContext());
                ((SimpleEmptyAutoColorView) emptyView).setOnReloadClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        showLoadingRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // Any other type value leaves the manager null until setLayoutManager supplies one.
            if (type == LINEAR_LAYOUT_MANAGER) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(mLayoutManager);
        // Scroll reports are sent only when a callback is set and the manager is a
        // LinearLayoutManager, which includes GridLayoutManager as its subclass.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            View firstPositionItemView = layoutManager.findViewByPosition(0);
                            int height = DisplayUtils.getScreenHeight();
                            // Being near the top counts as no data. On a 1920-pixel screen the
                            // limit is 640, so item 0 with its top at -500 reports onNoData, while
                            // a top of -700 falls through to a position report.
                            if (firstPositionItemView != null && Math.abs(firstPositionItemView.getTop()) < height / 3) {
                                updateFlowNumCallback.onNoData();

                            } else {
                                updateFlowNum(dy, updateFlowNumCallback);
                            }
                        } else {
                            updateFlowNum(dy, updateFlowNumCallback);
                        }
                    }
                }
            }

            private void updateFlowNum(int dy, UpdateFlowNumCallback callback) {
                // Any upward scroll reports onScrollUp. A dy of 0 is handled as a downward scroll.
                if (dy < 0) {
                    callback.onScrollUp();
                } else {
                    int totalSize = adapter.getData().size();
                    if (totalSize > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            // The first visible index becomes one-based and is capped at the item
                            // count, so index 9 of 50 items reports (10, 50). With nothing visible
                            // the index is -1, which gives 0 and is not reported.
                            int position = linearLayoutManager.findFirstVisibleItemPosition() + 1;
                            position = Math.min(position, totalSize);
                            if (position > 0) {
                                callback.onPositionChanged(position, totalSize);
                            }
                        }
                    } else {
                        callback.onNoData();
                    }
                }
            }
        });
        // The RecyclerView is added before super.onFinishInflate() runs, so it is already a child
        // when the base class finishes inflation; the footer is set after that.
        addView(recyclerView);
        super.onFinishInflate();
        VipgiftEmptyClassicsFoot footer = new VipgiftEmptyClassicsFoot(getContext());
        super.setRefreshFooter(footer);
    }

    public void setUpdateFlowNumCallback(UpdateFlowNumCallback updateFlowNumCallback) {
        this.updateFlowNumCallback = updateFlowNumCallback;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * Before inflation the manager is only stored, and onFinishInflate applies it; after inflation
     * the adapter is attached again on the new manager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.mLayoutManager = manager;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(manager);
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener listener) {
        this.onVipgiftLoadMoreListener = listener;
        if (this.adapter != null) {
            setOnLoadMoreListener(listener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener listener) {
        // Each refresh first puts the empty view into its loading state and then runs the caller's
        // listener.
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout refreshLayout) {
                showLoading();
                listener.onRefresh(refreshLayout);
            }
        });
    }

    private void setOnLoadMoreListener(final OnVipgiftLoadMoreListener listener) {
        if (listener == null) {
            return;
        }
        if (adapter != null) {
            // Binding to the RecyclerView lets the adapter ask for more data as the list scrolls
            // toward its end, and each request is passed on with this view as the source.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            }, recyclerView);
        }
    }

    @Override
    public boolean autoRefresh() {
        // The loading state is shown before the refresh starts.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        // After a refresh the empty view moves from loading to its empty state; the adapter shows
        // that view in place of the list when it has no items.
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Ends the adapter's load-more, not the layout's, so an adapter must be set;
        // finishOutsideLoadMore ends the layout's own load-more.
        adapter.loadMoreComplete();
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        return this;
    }

    /**
     * Applies every stored setting to the new adapter before attaching it. recyclerView must
     * already exist, so call this after inflation. A preload number of 3 makes the adapter ask for
     * the next page a few items before the end.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        adapter.setEnableLoadMore(isEnableLoadMore);
        adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            this.adapter.setLoadMoreView(loadMoreDataView);
        }
        adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The flag is kept so that a later setAdapter applies it as well.
     */
    public void setHeaderAndEmptyEnable(boolean enable) {
        this.isHeadAndEmptyEnable = enable;
        if (adapter != null) {
            adapter.setHeaderAndEmpty(enable);
        }
    }

    public void setFootAndEmptyEnable(boolean enable) {
        this.isFootAndEmptyEnable = enable;
        if (adapter != null) {
            // Both stored flags are passed, so the header setting stays as it was.
            adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, enable);
        }
    }

    public void setLoadMoreView(SimpleLoadMoreView loadMoreView) {
        this.loadMoreDataView = loadMoreView;
        if (adapter != null) {
            adapter.setLoadMoreView(loadMoreView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public void showNoMoreData() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The text is set only when a SimpleLoadMoreView exists; the adapter's fail state is set in
     * every case.
     */
    public void showLoadMoreFail(String error) {
        if (loadMoreDataView != null) {
            loadMoreDataView.setFailText(error);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enableRefresh) {
        this.isEnableRefresh = enableRefresh;
        super.setEnableRefresh(enableRefresh);
        return this;
    }

    /**
     * Load-more at the adapter level, separate from the layout-level switch in
     * setOutsideEnableLoadMore; the value is stored for adapters set later.
     */
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enableLoadMore) {
        this.isEnableLoadMore = enableLoadMore;
        if (adapter != null) {
            adapter.setEnableLoadMore(enableLoadMore);
        }
        return this;
    }

    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enableLoadMore) {
        super.setEnableLoadMore(enableLoadMore);
        return this;
    }

    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Refresh without a gesture: shows the loading state, then calls the stored refresh listener
     * if one is set.
     */
    public void showLoadingRefresh() {
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(this);
        }
    }

    /**
     * Switches the empty view to its error state.
     */
    public void showErrorPage(String errorMsg) {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    public void openDefaultAnimator() {
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Zero durations plus disabled change animations stop items from animating when they are
     * added, changed, moved or removed; openDefaultAnimator puts in a fresh animator to restore
     * the animations.
     */
    public void closeDefaultAnimator() {
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {// 关闭默认刷新动画
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * onPositionChanged receives a one-based position and the item count, onNoData fires near the
     * top or when the list is empty, and onScrollUp fires on any upward scroll.
     */
    public interface UpdateFlowNumCallback {
        void onPositionChanged(int position, int count);

        void onNoData();

        void onScrollUp();
    }
}
