/*
 * Callback for a pull-down refresh, given the VipgiftRefreshLayout that fired it.
 */
package com.syvetor.business.view.refreshlayout;

public interface OnVipgiftRefreshListener {
    void onRefresh(VipgiftRefreshLayout refreshLayout);
}
