// Stand-in for SmartRefreshLayout 1.1.x: what a header or footer is told by its layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long (ms) the finish should stay shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
