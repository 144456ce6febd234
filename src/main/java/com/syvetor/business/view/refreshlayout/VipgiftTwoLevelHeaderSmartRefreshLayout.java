/*
 * Pull-to-refresh layout whose header is a library TwoLevelHeader wrapping the project's header
 * view, so a long enough pull opens a second level. One multi-purpose listener, installed in the
 * constructor, forwards header offsets and second-level entry to an optional
 * OnTwoLevelMultiPurposeListener and logs each new state. Reaching TwoLevel schedules
 * finishTwoLevel after 1500 ms. The preview flag, mirrored into the header view, is cleared on
 * release, on a pull cancelled while previewing, and on TwoLevelFinish.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * 带"二楼"的下拉刷新布局：下拉超过二楼高度进入二楼，1.5 秒后自动收起
 */
public class VipgiftTwoLevelHeaderSmartRefreshLayout extends SmartRefreshLayout {

    protected TwoLevelHeader twoLevelHeaderContent;
    protected VipgiftRefreshStyleTwoLevelHeaderView headerView;
    /**
     * Kept in step with headerView by setPreviewSecondFloor. The state listener below clears it.
     */
    protected boolean isPreviewSecondFloor;
    protected OnTwoLevelMultiPurposeListener onTwoLevelMultiPurposeListener;

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftTwoLevelHeaderSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // headerView goes inside the TwoLevelHeader. The wrapper, not headerView, is what this
        // layout installs as its header.
        headerView = new VipgiftRefreshStyleTwoLevelHeaderView(context);
        twoLevelHeaderContent = new TwoLevelHeader(context);
        twoLevelHeaderContent.setRefreshHeader(headerView);
        setRefreshHeader(twoLevelHeaderContent);
        // A later setOnMultiPurposeListener call on this layout would replace this listener and
        // stop the forwarding below.
        setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Only the pixel offset is forwarded. The field is read on every move, so the
                // listener may be set or changed at any time.
                if (onTwoLevelMultiPurposeListener != null) {
                    onTwoLevelMultiPurposeListener.onHeaderMoving(offset);
                }
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + newState);
                switch (newState) {
                    case PullDownToRefresh:
                        if (!isPreviewSecondFloor && twoLevelHeaderContent.isTwoLevelEnabled()) {
                            RefreshState refreshState = RefreshState.None;
                            RefreshState refreshState2 = RefreshState.ReleaseToRefresh;
                        }
                        break;
                    case ReleaseToRefresh:
                        if (!isPreviewSecondFloor) {
                            twoLevelHeaderContent.isTwoLevelEnabled();
                        }
                        break;
                    case RefreshReleased:
                        if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                            RefreshState refreshState3 = RefreshState.ReleaseToRefresh;
                        }
                        // Any release ends a preview.
                        setPreviewSecondFloor(false);
                        break;
                    case PullDownCanceled:
                        // A pull cancelled while previewing ends the preview.
                        if (isPreviewSecondFloor) {
                            setPreviewSecondFloor(false);
                            break;
                        } else if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                            RefreshState refreshState4 = RefreshState.ReleaseToRefresh;
                        }
                        break;
                    case ReleaseToTwoLevel:
                        boolean z = isPreviewSecondFloor;
                        break;
                    case TwoLevel:
                        if (twoLevelHeaderContent.isTwoLevelEnabled()) {
                            RefreshState refreshState5 = RefreshState.TwoLevelReleased;
                        }
                        // The listener hears of the second level as soon as the state is entered,
                        // before the delayed close.
                        if (onTwoLevelMultiPurposeListener != null) {
                            onTwoLevelMultiPurposeListener.onTwoLevel();
                        }
                        // leave the second floor again after a short delay
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeTwoLevel();
                            }
                        }, 1500);
                        break;
                    default:
                        break;
                }
                // Checked outside the switch, so the flag clears however the second level
                // finishes: by the delayed close or by another finishTwoLevel call.
                if (newState == RefreshState.TwoLevelFinish) {
                    setPreviewSecondFloor(false);
                }
            }

            private void closeTwoLevel() {
                finishTwoLevel();
            }
        });
    }

    public void setEnableTwoLevel(boolean enable) {
        twoLevelHeaderContent.setEnableTwoLevel(enable);
    }

    /**
     * Also called with false by the state listener, so a preview lasts until the next release,
     * cancel while previewing, or TwoLevelFinish.
     */
    public void setPreviewSecondFloor(boolean preview) {
        isPreviewSecondFloor = preview;
        headerView.setSecondFloorEnabled(preview);
    }

    public void setOnTwoLevelMultiPurposeListener(OnTwoLevelMultiPurposeListener listener) {
        this.onTwoLevelMultiPurposeListener = listener;
    }

    /**
     * Optional callbacks. onHeaderMoving gets the header's current offset on every move, and
     * onTwoLevel fires each time TwoLevel is entered.
     */
    public interface OnTwoLevelMultiPurposeListener {
        void onHeaderMoving(int offset);

        void onTwoLevel();
    }
}
