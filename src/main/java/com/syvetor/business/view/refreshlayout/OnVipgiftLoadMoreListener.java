/*
 * Callback for a load-more pull, given the VipgiftRefreshLayout that fired it.
 */
package com.syvetor.business.view.refreshlayout;

public interface OnVipgiftLoadMoreListener {
    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}
