/*
 * Two-level pull header that switches between a normal header, showing status text with either an
 * arrow or a progress view, and a second-floor preview. The visibilities are chosen again at every
 * refresh state change. Two flags decide the layout: secondFloorEnabled makes the preview replace
 * the header in the pulling states, and arrowEnabled picks the arrow over the progress view when a
 * release would refresh. The setters only store flags, except that enabling the second floor
 * switches to the preview at once; every other change shows at the next state change.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {
    private View headerView;
    private View secondFloorView;
    private View arrowView;
    private View progressView;
    private TextView statusText;
    private boolean secondFloorEnabled;

    private boolean arrowEnabled;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initViews() {
        inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        headerView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every state change starts with the preview hidden, and the states that need it turn it
        // back on; unlisted states keep it hidden and leave the other views as they were.
        secondFloorView.setVisibility(GONE);
        switch (newState) {
            case None:
                // With the second floor enabled, the idle state shows the preview; otherwise the
                // header is hidden.
                if (secondFloorEnabled) {
                    headerView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    headerView.setVisibility(GONE);
                }
                break;
            case PullDownToRefresh:                                 //下拉刷新
                if (secondFloorEnabled) {
                    headerView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                    headerView.setVisibility(VISIBLE);
                }
                break;
            // The refreshing states show text and progress whatever the flags are, so the preview
            // never covers an active refresh.
            case Refreshing:                                    //正在刷新
            case RefreshReleased:                               //释放等待正在刷新
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:                          //释放立即刷新
                if (secondFloorEnabled) {
                    headerView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    // In arrow mode the arrow is shown and the progress view hidden; otherwise the
                    // progress view stays visible with a different text.
                    if (arrowEnabled) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(VISIBLE);
                        progressView.setVisibility(GONE);
                    } else {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(VISIBLE);
                    }
                    headerView.setVisibility(VISIBLE);
                }
                break;
            case ReleaseToTwoLevel:                         //释放进入 2 楼
                if (secondFloorEnabled) {
                    headerView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    // Without arrow mode, the text and the arrow and progress visibilities stay as
                    // the previous state left them, and only the header is made visible.
                    if (arrowEnabled) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(GONE);
                    }
                    headerView.setVisibility(VISIBLE);
                }
                break;
            // Loading keeps the current text and shows the progress view.
            case Loading:
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setArrowEnabled(boolean arrowVisibility) {
        this.arrowEnabled = arrowVisibility;
    }

    /**
     * Enabling shows the preview right away; disabling only clears the flag, so the preview stays
     * until the next state change hides it.
     */
    public void setSecondFloorEnabled(boolean secondFloorEnabled) {
        if (secondFloorEnabled) {
            headerView.setVisibility(GONE);
            secondFloorView.setVisibility(VISIBLE);
        }
        this.secondFloorEnabled = secondFloorEnabled;
    }
}
