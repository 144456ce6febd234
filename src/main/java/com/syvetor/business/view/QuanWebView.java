/*
 * Hosts a web page inside a pull-to-refresh layout and chooses whether a loading page, an error
 * view or the page content is visible, while bridging page JavaScript to host callbacks. Inflation
 * runs onFinishInflate, which finds the child views, installs the chrome, page, download and
 * scroll handlers, then creates the main-thread handler and the timeout task. A loadUrl overload
 * records the target and calls loadPage, which does nothing until setWebCallback has created the
 * JavaScript interface. loadPage arms a 30 second timeout that reaching full progress cancels; if
 * it fires, it shows the error view instead. The loadFailed, timedOut and pageLoaded flags are
 * shared by loadPage, the timeout task and the client callbacks to settle which view ends up
 * visible.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebChromeClientBase;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Logger;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class QuanWebView extends RelativeLayout implements WebCallback, WebChromeClientBase.FileChooserCallback {

    protected final String tag = getClass().getSimpleName();

    protected String url;

    /**
     * Milliseconds that loadPage waits before posting reloadTask, so 30000 gives a page 30 seconds
     * to reach full progress.
     */
    protected final long timeout = 30000L;

    /**
     * Taken from refreshLayout on first setup, and replaced by a fresh instance when the render
     * process is gone without a crash.
     */
    protected BaseWebView webView;
    protected CommonPullToRefreshWebView refreshLayout;

    protected CommonErrorView errorView;

    private ViewGroup parentLayout;

    protected View loadingPage;
    protected View loadingGamePage;
    /**
     * Read by showLoadingPage to choose loadingGamePage over loadingPage, so it must be set before
     * a load starts.
     */
    private boolean gameLoadingEnabled;
    protected BaseWebInterface webInterface;

    protected FeedAdContainerView adContainer;

    private ReloadLoginListener reloadLoginListener;
    private RefreshListener refreshCallback;
    private ResumeListener resumeListener;
    private ProgressListener progressListener;

    private WebChromeClientBase.FileChooserCallback fileChooserCallback;
    private LoadListener loadCallback;


    protected Handler mainHandler;
    protected boolean debugMode = AppConfig.isDebug();

    /**
     * Set by load errors, by progress updates while the device is offline, and by the timeout;
     * onPageFinished reads it to choose the error view over the content and then clears it.
     */
    protected boolean loadFailed = false;
    /**
     * Set only by the timeout task; the next full-progress update clears it and returns early,
     * since the task has already run.
     */
    protected boolean timedOut = false;
    /**
     * Once true, loadPage leaves the content visible instead of showing the loading page; link
     * navigation in shouldOverrideUrlLoading clears it.
     */
    protected boolean pageLoaded = false;

    /**
     * The timeout task: it does not reload, it marks the load as failed and switches to the error
     * view.
     */
    protected Runnable reloadTask;

    /**
     * When true, loadPage adds the device info to both the JSON body and the header map.
     */
    protected boolean sendDeviceInfo = true;

    /**
     * Chooses the request path in loadPage: true posts the JSON through WebViewHelper.postJson,
     * false calls loadUrl with a header map.
     */
    private boolean useJsBridge = true;

    /**
     * 扩展参数 以json格式传递
     */
    private String extraParams;

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameLoadingEnabled(boolean gameLoadingEnabled) {
        this.gameLoadingEnabled = gameLoadingEnabled;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        initCore();
    }

    private void initCore() {
        initMainHandler();
        initReloadTask();
    }

    private void initMainHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Needs children with these ids in the inflated layout; pull-to-refresh starts disabled until
     * enablePullToRefresh(true) is called.
     */
    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        adContainer = findViewById(R.id.ad_container_view);
        errorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same request, which re-arms the timeout.
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(R.id.page_loading);
        loadingGamePage = findViewById(R.id.page_loading_game);

        refreshLayout = findViewById(R.id.share_order_webView);
        enablePullToRefresh(false);

        initWebView();
    }

    protected void initWebView() {
        // Keeps an instance that is already set, which is how render-process recovery makes this
        // method configure its new WebView.
        if (webView == null) {
            webView = refreshLayout.getRefreshableView();
        }
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext().getApplicationContext(), webView, debugMode);

        webView.setWebChromeClient(new WebChromeClientBase(this) {

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // Full progress reports the page as loaded and stops the refresh spinner before
                // dealing with the timeout.
                if (newProgress >= 100) {
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    if (mainHandler != null && reloadTask != null) {
                        mainHandler.removeCallbacks(reloadTask);
                    }
                } else {
                    // While progress is below 100, an offline device marks the load failed so that
                    // onPageFinished shows the error view.
                    if (!DeviceUtils.isNetworkAvailable(getContext())) {
                        loadFailed = true;
                    }
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebViewHelper.shouldOverrideUrl(getContext(), url)) {
                    return true;
                } else {
                    pageLoaded = false;
                    loadFailed = false;
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null result from the cache manager lets WebView fetch the resource from the
                // network as usual.
                return WebViewCacheManager.getInstance().intercept(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheManager.getInstance().intercept(url);
            }



            @Override
            public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
                if (debugMode) {
                    Logger.tag(tag).debug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the failure so that the later onPageFinished shows the error view instead
                // of the content.
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On success all content views are shown; on failure the error view is shown and
                // loadFailed is cleared so the next page can succeed.
                if (!loadFailed) {
                    pageLoaded = true;
                    hideLoadingPage();
                    hideErrorView();
                    showWebView();
                    showRefreshView();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    loadFailed = false;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (AppConfig.isDebug()) {
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());

                        ToastUtils.show(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                    }
                    if (!detail.didCrash()) {
                        if (webView != null) {
                            webView = null;
                        }
                        // 重新创建新的 WebView
                        BaseWebView newWebView = new BaseWebView(getContext());
                        // 添加到容器并更新引用
                        refreshLayout.setRefreshContent(newWebView); // 替换刷新布局中的内容
                        webView = newWebView;  // 更新成员变量
                        // A text zoom of 100 keeps the page's font size independent of the system
                        // font scale.
                        webView.getSettings().setTextZoom(100);
                        webView.setJavascriptInterface(webInterface);
                        // 重新初始化 WebView 配置
                        initWebView();
                        // 加载页面
                        loadPage();
                        return true;
                    } else {
                        return false;
                    }
                }
                return super.onRenderProcessGone(view, detail);
            }
        });

        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                if (webView != null) {
                    webView.reload();
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                }
            }
        });

        // download
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // fileName stays null when the header is empty or the marker is missing; otherwise
                // it is the rest of the header, starting nine characters after where the marker
                // begins.
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (index >= 0) {
                        fileName = contentDisposition.substring(index + 9);
                    }
                }
                try {
                    webInterface.downloadFile(fileName, url);
                } catch (Exception ignored) {
                }
            }
        });

        webView.setScrollListener(new BaseWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Forwards the vertical scroll offset t, not load progress, to the progress
                // listener.
                if (progressListener != null) {
                    progressListener.onProgress(t);
                }
            }
        });

    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setLoadListener(LoadListener listener) {
        loadCallback = listener;
    }

    protected JSONObject getExtraParams() {
        return null;
    }

    @Override
    public Activity getActivity() {
        // Resolves the hosting activity from this view's context.
        return ActivityUtils.getActivityByContext(getContext());
    }

    /**
     * From here through getPathId, the WebCallback methods are empty or return fixed values,
     * except enableReloadWhenLogin and enableOnResumeOnPause, which forward to their listeners
     * when those are set.
     */
    @Override
    public void updateCoveredActionBar(JSONObject params) {

    }

    @Override
    public void updateTipStatus(int adId) {

    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Override
    public void setActionButtons(String buttons) {

    }

    @Override
    public void close() {

    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (reloadLoginListener != null) {
            reloadLoginListener.onLoginStateChanged(enable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (resumeListener != null) {
            resumeListener.onResumeOnPauseChanged(enable);
        }
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public String getPathId() {
        return null;
    }

    /**
     * Does nothing when webView is null, either before inflation or after destroy. A null callback
     * makes this view the interface's callback. Until this runs once, loadPage returns without
     * loading.
     */
    public void setWebCallback(WebCallback callback) {
        if (webView == null) {
            return;
        }
        if (callback == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, callback);
        }
        webView.setJavascriptInterface(webInterface);
    }

    public void resetWebInterface() {
        // Rebuilds the interface with this view as the callback.
        setWebCallback(null);
    }

    protected void initReloadTask() {
        this.reloadTask = new Runnable() {
            @Override
            public void run() {
                // 超时
                timedOut = true;
                loadFailed = true;
                if (refreshLayout != null) {
                    refreshLayout.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * @param targetUrl 目标地址
     * @param extraParams 请求参数
     * @param needSendDeviceInfo 是否发送客户端数据
     */
    public void loadUrl(String targetUrl, String extraParams, boolean needSendDeviceInfo) {
        // Only this overload sets extraParams; the two-argument overload leaves it as it was, so
        // extras from an earlier call are still merged into the JSON.
        this.url = targetUrl;
        this.useJsBridge = true;
        this.sendDeviceInfo = needSendDeviceInfo;
        this.extraParams = extraParams;
        loadPage();
    }

    public void loadUrl(String targetUrl, boolean needSendDeviceInfo) {
        // Turns off the JSON bridge, so loadPage loads the URL with a plain request.
        this.useJsBridge = false;
        this.url = targetUrl;
        this.sendDeviceInfo = needSendDeviceInfo;
        loadPage();
    }

    protected void loadPage() {
        if (webView == null || webInterface == null) {
            return;
        }
        // A page that is already shown stays visible while reloading; otherwise the loading page
        // replaces both the error view and the content.
        if (!pageLoaded) {
            loadFailed = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }

        onRefreshComplete();
        timedOut = false;
        // Removing before posting keeps at most one timeout pending; calling loadPage twice 10
        // seconds apart restarts the 30 second count from the second call.
        if (mainHandler != null && reloadTask != null) {
            mainHandler.removeCallbacks(reloadTask);
            mainHandler.postDelayed(reloadTask, timeout);
        }

        // Any exception, such as malformed extraParams JSON, ends the method before the page is
        // requested, and the armed timeout then shows the error view after 30 seconds.
        try {
            JSONObject jsonObject = new JSONObject();
            HashMap<String, String> params = new HashMap<>();
            if (sendDeviceInfo) {
                // Device info is built twice: as a JSON value for the bridge body from the
                // application context, and as a string in the header map from the view's context.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildDeviceInfo(getContext().getApplicationContext()));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        RequestParams.buildDeviceInfo(getContext()).toString());
            }
            // Extra keys are copied into jsonObject only, overwriting keys of the same name; the
            // header map never gets them. For example, "{\"a\":1}" adds a=1 to the JSON body only.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject extra = new JSONObject(extraParams);
                Iterator<String> iterator = extra.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, extra.get(key));
                }
            }

            if (useJsBridge) {
                WebViewHelper.postJson(webView, url, jsonObject);
            } else {
                String param = jsonObject.toString();
                // The header map is sent only when the serialized JSON is non-empty and differs
                // from a fixed decoded string; otherwise the URL loads without headers.
                if (!TextUtils.isEmpty(param) && !param.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    webView.loadUrl(url, params);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, params);
                } else {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean canGoBack() {
        // False after destroy, because webView is then null.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }


    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showRefreshView() {
        ViewUtils.show(refreshLayout);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(refreshLayout);
    }

    @Override
    public void showLoadingPage() {
        // gameLoadingEnabled picks which of the two loading views appears; the other one is left
        // as it is.
        if (gameLoadingEnabled) {
            ViewUtils.show(loadingGamePage);
        } else {
            ViewUtils.show(loadingPage);
        }
    }


    private void hideLoadingGamePage() {
        ViewUtils.hide(loadingGamePage);
    }

    @Override
    public void hideLoadingPage() {
        // The game loading view hides 500 ms later through the view's own message queue, while the
        // plain loading view hides at once.
        postDelayed(QuanWebView.this::hideLoadingGamePage, 500);
        ViewUtils.hide(loadingPage);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        // Null checks here and below cover calls made after destroy has cleared refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    @Override
    public void reload() {
        // Reruns the current URL through loadPage, with a new timeout and, when the page is not
        // yet loaded, the loading page.
        loadPage();
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return adContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} once destroy has cleared refreshLayout.
        int[] location = new int[]{0, 0};
        if (refreshLayout == null) {
            return location;
        } else {
            return refreshLayout.getWebViewLocationOnScreen();
        }
    }


    /**
     * Releases views, the WebView and the JavaScript interface and clears the listeners; with
     * mainHandler and reloadTask nulled, later progress callbacks skip timeout handling and
     * loadPage returns early.
     */
    public void destroy() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setOnRetryClickListener(null);
            errorView = null;
        }
        setLoadListener(null);
        setFileChooserListener(null);
        mainHandler = null;
        reloadTask = null;
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(filePathCallback);
        }
    }

    public void setFileChooserListener(WebChromeClientBase.FileChooserCallback callback) {
        fileChooserCallback = callback;
    }


    public void setResumeListener(ResumeListener listener) {
        this.resumeListener = listener;
    }


    public void setReloadLoginListener(ReloadLoginListener listener) {
        this.reloadLoginListener = listener;
    }

    /**
     * Given the flag from enableReloadWhenLogin.
     */
    public interface ReloadLoginListener {
        void onLoginStateChanged(boolean state);
    }


    /**
     * Called on each progress update that reaches 100, which can happen more than once per page.
     */
    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Called after a pull-to-refresh has started reloading the WebView.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Given the flag from enableOnResumeOnPause.
     */
    public interface ResumeListener {
        void onResumeOnPauseChanged(boolean state);
    }

    /**
     * Given the vertical scroll offset from the WebView's scroll listener.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setRefreshListener(RefreshListener callback) {
        refreshCallback = callback;
    }

    public void resumeWebView() {
        // Forwards the host's lifecycle to the WebView; both calls do nothing after destroy.
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

}
