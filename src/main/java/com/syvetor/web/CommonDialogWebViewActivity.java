/*
 * Shows a web page in a translucent, dialog-style activity, loading it either as a JSON POST or as
 * a GET with optional extra headers. onCreate reads the intent extras, arms a 30-second timeout on
 * the handler and starts the load. Progress callbacks, page errors and the timeout runnable all
 * write the hasError, timeout and loadSuccess flags, and reaching 100% progress decides whether
 * the content or the error view is shown. Retry repeats the same arm-and-load sequence. As the
 * WebCallback, the activity lets page script toggle back-key and resume/pause forwarding, close
 * the dialog or reload it.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Logger;

/**
 * 以对话框形式展示网页的 Activity
 */
public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebCallback {
    private final boolean DEBUG = AppConfig.isDebug();
    private final String TAG = getClass().getSimpleName();

    /**
     * Value is 30 000 ms. The timeout is posted before each load and cancelled once progress
     * reaches 100 without a timeout.
     */
    private final long LOAD_TIME_OUT = 30 * 1000;// webview加载超时时间
    private Runnable timeoutRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * timeoutRunnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * initData reads the url, the POST flag, the header flag and the data under these keys.
     */
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These three flags form the load state: hasError picks between the content and error views at
     * 100% progress, timeout makes that step only reveal the close button and background, and
     * loadSuccess gates forwarding of the back key to the page.
     */
    private boolean hasError = false;//是否发生了一般的错误
    private boolean loadSuccess = false;//是否正常加载成功
    private boolean timeout = false;//是否加载超时

    /**
     * usePost chooses postJson over loadUrl, withHead adds device info to the body or the headers,
     * and data is merged into the body or sent as a header.
     */
    protected boolean usePost;
    protected boolean withHead;
    protected String url;
    protected String data;
    /**
     * Both are toggled by page script through enableOnBackPressed and enableOnResumeOnPause; when
     * set, back presses and resume/pause events are forwarded to the page as JavaScript.
     */
    protected boolean takeOverBackPressed = false;
    protected boolean callbackWhenResumAndPause = false;

    private CommonErrorView carNoDataView;
    private BaseWebView contentWebView;
    private BaseWebInterface webAppInterface;
    private ImageView closeButton;
    private View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        initData();
        initTimeoutRunable();
        initView();
        hasError = false;
        showLoadingDialog();
        hideContentView();
        // Removing before posting keeps at most one timeout pending; retry uses the same
        // remove-then-post pair.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(KEY_URL);
            // Both flags default to true, so with no extras the page is POSTed with device info.
            // These reads replace any values the fields already held.
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            data = intent.getStringExtra(KEY_DATA);
        }
    }

    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        // The dimming background starts fully transparent and is made opaque (alpha 255) once
        // progress reaches 100.
        backgroundView.getBackground().setAlpha(0);
        // Tapping outside the web content closes the dialog, the same as the close button.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton = findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        carNoDataView = findViewById(R.id.no_data_view);
        carNoDataView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing until both the WebView and its script interface exist;
                // otherwise it clears both flags, shows loading and re-arms the timeout before
                // loading again.
                if (contentWebView != null && webAppInterface != null) {
                    hasError = false;
                    timeout = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentWebView = findViewById(R.id.dialog_webview);
        // A transparent WebView lets the dialog background show through the page.
        contentWebView.setBackgroundColor(0);
        contentWebView.getBackground().setAlpha(0);
        // The script interface is attached before setupWebView and before onCreate loads any URL.
        initWebViewInterface();
        WebViewHelper.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG)
                    Logger.forTag(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}) + newProgress);
                // Example: if the network is lost at 40%, hasError is set; at 100% the error view
                // replaces the content and hasError is cleared for the next load.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);
                    if (timeout) {
                        timeout = false;
                        // 超时后，只显示关闭按钮和背景，其他不处理
                    } else {
                        if (!hasError) {
                            loadSuccess = true;
                            hideLoadingDialog();
                            hideNoDataView();
                            showContentView();
                        } else {
                            showNoDataView();
                            hideLoadingDialog();
                            hideContentView();
                            hasError = false;
                        }
                        // The timeout is cancelled only on this branch, because after a timeout
                        // the runnable has already run.
                        if (handler != null && timeoutRunnable != null)
                            handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Any progress update below 100 while offline marks the load as failed.
                    if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }
        });

        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG)
                    Logger.forTag(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This only records the failure; the view switch waits for 100% progress or the
                // timeout.
                hasError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebViewHelper claims are handled there. Other URLs load in this
                // WebView after the flags are cleared, and returning true stops the default
                // navigation.
                if (WebViewHelper.shouldOverrideUrl(CommonDialogWebViewActivity.this, url)) return true;
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }

    private void initWebViewInterface() {
        if (contentWebView == null)
            return;
        // The activity passes itself as the WebCallback, so script calls land in the overrides
        // below.
        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void postUrlData() {
        // The flags are also cleared here for reloads requested by page script.
        loadSuccess = false;
        hasError = false;
        if(usePost){
            JSONObject jobj = new JSONObject();
            try {
                // Device info goes in under its key first, and keys copied from data then
                // overwrite it on a name clash. Example: data {"a":1} yields a body holding the
                // device-info entry plus a:1.
                if (withHead)
                    jobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildDeviceInfo(getApplicationContext()));
                // 把额外数据中的键值合并到请求参数中
                if (data != null && !TextUtils.isEmpty(data)) {
                    // data must be a JSON object string. A parse failure is only printed, and the
                    // body built so far is still posted.
                    JSONObject jobj2 = new JSONObject(data);
                    Iterator<String> iter = jobj2.keys();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        jobj.put(key, jobj2.get(key));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewHelper.postJson(contentWebView, url, jobj);
        }
        else{
            // For GET, device info is serialised to a string header and data is sent verbatim as a
            // second header; with neither, the plain loadUrl overload is used.
            HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();
            if (withHead)
                additionalHttpHeaders.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildDeviceInfo(getApplicationContext()).toString());
            if (data != null && !TextUtils.isEmpty(data))
                additionalHttpHeaders.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            if(additionalHttpHeaders.isEmpty()){
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            }else{
                contentWebView.loadUrl(url, additionalHttpHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, additionalHttpHeaders);
            }
        }
    }

    private void initTimeoutRunable() {
        timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                if (DEBUG)
                    Logger.forTag(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // hasError stays true until retry, so back presses are not forwarded to the page
                // and a late 100% progress leaves the error view up.
                timeout = true;
                hasError = true;
                CommonDialogWebViewActivity.this.hideContentView();
                CommonDialogWebViewActivity.this.hideLoadingDialog();
                CommonDialogWebViewActivity.this.showNoDataView();
            }
        };
    }

    private void showContentView() {
        // Each of these helpers null-checks because onDestroy clears the view fields, and skips
        // setVisibility when the view is already in the target state.
        if (contentWebView != null && contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        // INVISIBLE keeps the WebView in the layout while hidden, whereas the error view is set to
        // GONE.
        if (contentWebView != null && contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (carNoDataView != null && carNoDataView.getVisibility() != View.VISIBLE) {
            carNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (carNoDataView != null && carNoDataView.getVisibility() != View.GONE) {
            carNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Toolbar, tip, pull-to-refresh, loading-page and login-reload callbacks have no effect in
     * this dialog.
     */
    @Override
    public void setActionButtons(String title) {

    }

    @Override
    public void updateTipStatus(int tipCount) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public void close() {
        // Lets page script dismiss the dialog, with the fade animation that finish applies.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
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
    public void pullToRefresh() {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void reload() {
        // Reloads with the same url and data, but does not re-arm the timeout or change which
        // views are visible.
        postUrlData();
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} once the WebView is destroyed; otherwise it returns coordinates relative
        // to the window via getLocationInWindow.
        int[] location = {0, 0};
        if (contentWebView == null) {
            return location;
        }
        contentWebView.getLocationInWindow(location);
        return location;
    }

    /**
     * Nulling the field makes a second call a no-op, since both onDetachedFromWindow and onDestroy
     * call this method.
     */
    private void destroyWebView() {
        if (contentWebView != null) {
            WebViewHelper.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is forwarded only when page script has enabled it.
        if (callbackWhenResumAndPause) {
            // 触发前端的js
            WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // The page handles back only after a clean, successful load; while loading, after an error
        // or after a timeout, the activity handles back as usual.
        if (takeOverBackPressed && contentWebView != null && loadSuccess && !hasError)
            WebViewHelper.evaluateJs(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        else
            super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
        // After the WebView is destroyed, the script interface is released.
        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        contentWebView = null;
        if (carNoDataView != null) {
            carNoDataView.setOnRetryClickListener(null);
            carNoDataView = null;
        }
        // Removing the pending timeout stops it from touching views after destroy, and the handler
        // is then dropped.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // The same fade pair as onCreate applies on every exit: close button, background tap,
        // close() and back.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    }

}
