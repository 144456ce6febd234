/*
 * Contract that the host of a web page implements. It covers the hosting activity and page
 * identity, the loading page and dialog, pull-to-refresh control, lifecycle and back-key opt-ins,
 * and title-bar buttons and tip count. It also covers closing and reloading, and the ad layer
 * together with the web view's screen position for placing banners.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * 承载H5页面的容器 (Activity / Fragment / View)，由 {@link BaseWebInterface} 回调
 */
public interface WebCallback {

    Activity getActivity();

    String getWebviewTitle();

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void close();

    void setActionButtons(String buttons);

    void reload();

    String getPathId();

    String getPushArriveId();

    void enableUploadAdSdkStatistic(boolean enable);

    void updateCoveredActionBar(JSONObject params);

    void updateTipStatus(int tipCount);

    FeedAdContainerView getFeedAdContainer();

    int[] getWebViewLocationOnScreen();
}
