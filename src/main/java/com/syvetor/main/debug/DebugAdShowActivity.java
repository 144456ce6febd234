/*
 * A debug activity that loads a page into a pull-to-refresh web view and acts as that page's
 * WebCallback. During initView it builds two JSON argument objects and passes each to
 * BaseWebInterface.loadAdView. After a delay it passes the same two objects to showAdView. It
 * provides the feed ad container and the web view's screen position through the callback; the
 * other callbacks do nothing or return null.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedTask;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebCallback {
    private FeedAdContainerView mFlAdContainer;
    private CommonPullToRefreshWebView pullToRefreshWebView;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        // The URL string is produced by StringDecoder.decode; the load is also reported to the
        // analytics helper.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        // This activity serves as both the context and the callback for the interface.
        BaseWebInterface baseWebInterface = new BaseWebInterface(this, webView, this);
        try {
            // Both argument objects take their keys from StringDecoder.decode. They hold five
            // values each, and the two sets differ.
            JSONObject args1 = new JSONObject();
            args1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 358);
            args1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            args1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            args1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            args1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            // loadAdView runs for both objects before anything is shown.
            baseWebInterface.loadAdView(args1);

            JSONObject args2 = new JSONObject();
            args2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 359);
            args2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            args2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            args2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            args2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
            baseWebInterface.loadAdView(args2);

            // The same args1 and args2 objects are reused for display 10,000 ms (10 s) after both
            // load calls. This task is not cancelled, so it can still run after the activity has
            // finished.
            DelayedTask.runDelayed(() -> {
                try {
                    baseWebInterface.showAdView(args1);
                    baseWebInterface.showAdView(args2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10000L);

        } catch (JSONException e) {
            // A failing put skips the remaining loads and the delayed show entirely.
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        // This is null until initView has bound the container.
        return mFlAdContainer;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public void setActionButtons(String menuJson) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void close() {

    }

    @Override
    public void reload() {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} when the view has not yet been bound; otherwise the pull-to-refresh view
        // supplies the position.
        int[] locationOnScreen = {0, 0};
        if (pullToRefreshWebView == null) {
            return locationOnScreen;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }
}
