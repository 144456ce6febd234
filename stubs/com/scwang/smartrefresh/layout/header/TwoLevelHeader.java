// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.header.TwoLevelHeader): wraps a
// header; pulled past floorRate times its height (when two-level is on) it opens the second floor.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Only forwards each callback to the wrapped header. enableTwoLevel and floorRate are stored but
 * never read, so unlike the library this header never opens a second floor, however far it is
 * pulled.
 */
public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {
    protected RefreshHeader refreshHeader;
    protected boolean enableTwoLevel = true;
    protected float floorRate = 1.9f;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        if (header != null) {
            addView(header.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        enableTwoLevel = enabled;
        return this;
    }

    public boolean isTwoLevelEnabled() {
        return enableTwoLevel;
    }

    public TwoLevelHeader setFloorRate(float rate) {
        floorRate = rate;
        return this;
    }

    public float getFloorRate() {
        return floorRate;
    }

    /**
     * The library also tracks the drag here against floorRate for the second floor; this stub just
     * forwards the call.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (refreshHeader != null) {
            refreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshHeader != null) {
            refreshHeader.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return refreshHeader == null ? 0 : refreshHeader.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
