/*
 * Shows one of three child views at the bottom of a list to reflect load-more state: loading,
 * failed or no more data. The child views are looked up in onFinishInflate, so setState works only
 * after the view has been inflated from XML containing those ids.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * 通用footerView  用于在加载更多监听时，不同状态的View显示
 */
public class CommonFooterView extends FrameLayout {

    //上拉加载更多失败状态
    public static final int STATE_FAIL = 0;
    //正在加载中状态
    public static final int STATE_LOADING = 1;
    //没有更多数据状态
    public static final int STATE_END = 2;
    //上拉加载更多失败类型二
    public static final int STATE_FAIL_ALT = 3;


    /**
     * Each reference is null until onFinishInflate runs.
     */
    private View loadingView;
    private View failView;
    private TextView failPromptView;
    private View endView;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化视图组件（在视图inflate完成之后调用）
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.load_more_loading_view);
        failView = findViewById(R.id.load_more_load_fail_view);
        failPromptView = findViewById(R.id.tv_fail_prompt);
        endView = findViewById(R.id.load_more_load_end_view);
    }

    // 设置当前状态
    public void setState(int state) {
        // Hides all three views first, so at most one is visible after the call.
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        endView.setVisibility(GONE);
        // Both fail states share failView and differ only in prompt text.
        if (state == STATE_FAIL) {
            failPromptView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(VISIBLE);
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(VISIBLE);
        } else if (state == STATE_END) {
            endView.setVisibility(VISIBLE);
        } else if (state == STATE_FAIL_ALT) {
            failPromptView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(VISIBLE);
        }
    }

    // 设置背景颜色
    public void setFooterBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
