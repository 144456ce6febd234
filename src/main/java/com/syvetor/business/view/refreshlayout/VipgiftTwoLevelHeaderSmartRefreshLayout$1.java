package com.syvetor.business.view.refreshlayout;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import unnamed.zo;
import unnamed.zr;
import unnamed.zz;

class VipgiftTwoLevelHeaderSmartRefreshLayout$1 extends zz {
    final VipgiftTwoLevelHeaderSmartRefreshLayout this$0;

    VipgiftTwoLevelHeaderSmartRefreshLayout$1(VipgiftTwoLevelHeaderSmartRefreshLayout this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void a(zo header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.a(header, isDragging, percent, offset, headerHeight, extendHeight);
        if (this.this$0.onTwoLevelMultiPurposeListener != null) {
            this.this$0.onTwoLevelMultiPurposeListener.onHeaderMoving(offset);
        }
    }

    @Override
    public void a(zr refreshLayout, RefreshState oldState, RefreshState newState) {
        super.a(refreshLayout, oldState, newState);
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + newState);
        switch (newState) {
            case PullDownToRefresh:
                if (!this.this$0.isPreviewSecondFloor && this.this$0.twoLevelHeaderContent.isTwoLevelEnabled()) {
                    RefreshState refreshState = RefreshState.None;
                    RefreshState refreshState2 = RefreshState.ReleaseToRefresh;
                }
                break;
            case ReleaseToRefresh:
                if (!this.this$0.isPreviewSecondFloor) {
                    this.this$0.twoLevelHeaderContent.isTwoLevelEnabled();
                }
                break;
            case RefreshReleased:
                if (this.this$0.twoLevelHeaderContent.isTwoLevelEnabled()) {
                    RefreshState refreshState3 = RefreshState.ReleaseToRefresh;
                }
                this.this$0.setPreviewSecondFloor(false);
                break;
            case PullDownCanceled:
                if (this.this$0.isPreviewSecondFloor) {
                    this.this$0.setPreviewSecondFloor(false);
                    break;
                } else if (this.this$0.twoLevelHeaderContent.isTwoLevelEnabled()) {
                    RefreshState refreshState4 = RefreshState.ReleaseToRefresh;
                }
                break;
            case ReleaseToTwoLevel:
                boolean z = this.this$0.isPreviewSecondFloor;
                break;
            case TwoLevel:
                if (this.this$0.twoLevelHeaderContent.isTwoLevelEnabled()) {
                    RefreshState refreshState5 = RefreshState.TwoLevelReleased;
                }
                if (this.this$0.onTwoLevelMultiPurposeListener != null) {
                    this.this$0.onTwoLevelMultiPurposeListener.onTwoLevel();
                }
                final VipgiftTwoLevelHeaderSmartRefreshLayout$1 self = this;
                // leave the second floor again after a short delay
                this.this$0.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        self.closeTwoLevel();
                    }
                }, 1500);
                break;
            default:
                break;
        }
        if (newState == RefreshState.TwoLevelFinish) {
            this.this$0.setPreviewSecondFloor(false);
        }
    }

    private void closeTwoLevel() {
        this.this$0.finishTwoLevel();
    }
}
