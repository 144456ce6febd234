/*
 * Wraps a BaseWebView in a SmartRefreshLayout so a web page gets pull-to-refresh with the
 * project's header. The constructor installs the header and a new web view. The setRefreshContent
 * override records any BaseWebView it is given, so getRefreshableView and the screen-location
 * query follow the web view set last.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.syvetor.business.view.refreshlayout.CommonSmartRefreshHeaderView;

/**
 * 下拉刷新的 WebView
 */
public class CommonPullToRefreshWebView extends SmartRefreshLayout {

    private BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new CommonSmartRefreshHeaderView(context));
        setRefreshContent(new BaseWebView(context));
    }

    /**
     * Only a BaseWebView updates webView. Other content is still installed by the superclass, and
     * webView keeps pointing at the previous web view.
     */
    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (content instanceof BaseWebView) {
            webView = (BaseWebView) content;
        }
        return super.setRefreshContent(content);
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    public int[] getWebViewLocationOnScreen() {
        // With no web view this stays {0, 0}. Otherwise getLocationOnScreen overwrites both
        // entries with the view's left and top screen pixels.
        int[] location = new int[]{0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }
}
