/*
 * Lets JavaScript in an embedded DWebView call native features. Most methods take a JSONObject of
 * arguments and answer in one of three ways: a return value, a CompletionHandler, or a script
 * string injected into the page with loadUrl. The web view and its host WebCallback are held only
 * through weak references, so methods look them up again through getWebView or getContainer each
 * time, and most skip the work when the lookup gives null. The ad calls share state: loadAdSdk and
 * loadAdView create the two ad managers lazily, and showAd, showAdView, hideAdView and the track
 * methods do nothing until those managers exist. destory marks the bridge dead, drops the context
 * and releases ad workers, managers, the tip view and the network listener.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.AesCipher;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.NotificationHelper;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.AdResultCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.statistics.StatisticsStore;
import com.syvetor.business.statistics.VersionSyncer;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.business.utils.SoftInputUtils;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.j;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppConstants2;
import unnamed.CachedExecutor;
import unnamed.CallbackRegistry;
import unnamed.ChannelReader;
import unnamed.DelayedTask;
import unnamed.DownloadHelper;
import unnamed.GiftRequest;
import unnamed.LaunchStatusEvent;
import unnamed.LightStatusBarUtils;
import unnamed.LoginCallback2;
import unnamed.LoginResult;
import unnamed.ServiceRouter;
import unnamed.StoragePaths;
import unnamed.UsageTimer;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * app内嵌H5页面 与 java 交互js对象
 */
public class BaseWebInterface implements ICocosBridgeHandle {

    /**
     * Held strongly, unlike the web view and container. destory sets it to null, which is why
     * several runnables check it again when they run instead of trusting the check made at call
     * time.
     */
    protected Context mContext;
    /**
     * A weak reference, so the bridge does not keep the page alive. destory replaces the reference
     * itself with null, and getWebView treats that the same as a collected web view.
     */
    protected WeakReference<DWebView> webViewReference;
    /**
     * The host screen that carries out page-level actions such as loading pages, refresh, close
     * and title-bar updates. getContainer returns null once its target is collected.
     */
    protected WeakReference<WebCallback> containerReference;
    /**
     * Set only by destory. loadAdView, showAdView, updateCoveredTitleBar, preloadAdDialog and
     * showAdDialog read it to skip their work after teardown. The last three check it inside their
     * posted runnables, so a task queued before destory still does nothing.
     */
    protected boolean isDestory;

    /**
     * Starts in the live state. Only weak links are kept to the web view and the container, while
     * the context stays referenced until destory clears it.
     */
    public BaseWebInterface(Context context, DWebView webView, WebCallback container) {
        isDestory = false;
        this.mContext = context;
        this.webViewReference = new WeakReference<DWebView>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Returns null both when the reference field itself is null and when its target has been
     * collected, so callers need only one null check.
     */
    protected WebCallback getContainer() {
        return containerReference == null ? null : containerReference.get();
    }

    /**
     * The params argument is not used. The reply is the device-information object from
     * RequestParams.buildDeviceInfoOpt, built with its flag set to true and sent back as JSON
     * text.
     */
    @Override
    @JavascriptInterface
    public String getPheadString(JSONObject params) {
        return RequestParams.buildDeviceInfoOpt(this.mContext, true).toString();
    }

    /**
     * Builds a router URI by appending the full JSON text of params to a decoded prefix, then
     * hands it to ARouter. The page's arguments therefore reach the target route as raw text
     * inside the URI.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject params) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        url = url + params.toString();
        ARouter.getInstance()
                .build(Uri.parse(url))
                .navigation();
    }

    @JavascriptInterface
    public void share(JSONObject json, CompletionHandler handler) {
        // optInt gives 0 when the channel key is missing, so a missing channel reaches
        // ShareManager as platform type 0.
        int channel = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareInfo = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ShareManager is a process-wide singleton configured by chained setters. Each call
        // overwrites the context, share JSON, platform type and source id left by the previous
        // one. The source id is the host page's title.
        ShareManager.getInstance().setContext(mContext).setShareJson(shareInfo.toString()).setPlatformType(channel).setSourceId(getContainer().getWebviewTitle()).share(new UMShareListener() {

            // Result, error and cancel each show a long toast and complete the handler, so the
            // page gets an answer for every outcome except the start notification, which is left
            // empty.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }

    @JavascriptInterface
    public void shareText(JSONObject json, final CompletionHandler handler) {
        // Reads the same two arguments as share. The difference is that ShareManager.shareText is
        // called instead of share, with the same toast-and-complete handling for each outcome.
        int channel = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareInfo = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Uses the same singleton configuration chain as share, so whatever shareText sends comes
        // from the JSON, channel and title set here.
        ShareManager.getInstance().setContext(mContext).setShareJson(shareInfo.toString()).setPlatformType(channel).setSourceId(getContainer().getWebviewTitle()).shareText(new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }

    @JavascriptInterface
    public void sharePic(JSONObject json, final CompletionHandler handler) {
        // Decoding and sharing run inside one try block. A bad Base64 string or a failure in the
        // share setup is caught below and reported to the page rather than thrown back to the
        // bridge.
        try {
            int channel = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String bigPic = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The large image is required. When it is missing or empty, nothing is shared and the
            // handler is never completed.
            if (!TextUtils.isEmpty(bigPic)) {
                byte[] bigPicBytes = Base64.decode(bigPic, Base64.DEFAULT);
                // BitmapFactory.decodeByteArray returns null for bytes that are not an image, and
                // that null is passed on to shareImage as is.
                Bitmap bigPicBitmap = BitmapFactory.decodeByteArray(bigPicBytes, 0, bigPicBytes.length);
                String smallPic = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap smallPicBitmap = null;
                // The small image is optional and stays null when its key is absent or empty.
                if (!TextUtils.isEmpty(smallPic)) {
                    byte[] smallPicBytes = Base64.decode(smallPic, Base64.DEFAULT);
                    smallPicBitmap = BitmapFactory.decodeByteArray(smallPicBytes, 0, smallPicBytes.length);
                }
                // Platform type and source id are set the same way as in share, but no share JSON
                // is set in this chain; the two bitmaps carry the content.
                ShareManager.getInstance().setContext(mContext).setPlatformType(channel)
                        .setSourceId(getContainer().getWebviewTitle())
                        .shareImage(bigPicBitmap, smallPicBitmap, new UMShareListener() {

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                ToastUtils.makeText(mContext,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                                ToastUtils.makeText(mContext,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                ToastUtils.makeText(mContext,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error reply wraps the exception message between two decoded fragments, so the
            // page receives the failure text as part of a single string.
            handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject json) throws JSONException {
        // The argument is ignored. The container is looked up again inside the runnable because it
        // may have been collected by the time the task runs.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.showLoadingPage();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject json) throws JSONException {
        // Mirrors showLoadingPage. The container is looked up inside the runnable and skipped when
        // it is gone.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.hideLoadingPage();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject json) throws JSONException {
        // Like showLoadingPage, but calls the container's showLoadingDialog. This dialog is
        // separate from the LoadingV2Dialog managed by showLoading and hideLoading.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (webCallback != null) {
                    webCallback.showLoadingDialog();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject json) throws JSONException {
        // Hides the container's loading dialog. The loadingV2Dialog field is not touched here.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.hideLoadingDialog();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject json) throws JSONException {
        // A null argument is ignored. An empty object still goes through and turns pull-to-refresh
        // off, because the flag defaults to false.
        if (json == null) {
            return;
        }
        // The flag is read now and captured as a final local, so the runnable uses the value from
        // this call even if the JSON changes later.
        final boolean enable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.enablePullToRefresh(enable);
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject json) throws JSONException {
        // Same pattern as enablePullToRefresh: null is ignored, and a missing flag means false, so
        // the container is told to disable reloading on login.
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.enableReloadWhenLogin(enable);
                }
            }

        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject json) {
        // Same pattern: null is ignored and a missing flag is sent to the container as false.
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.enableOnResumeOnPause(enable);
                }
            }

        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject json) {
        // Same pattern. The flag is passed to the container's enableOnBackPressed; a missing key
        // disables it.
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.enableOnBackPressed(enable);
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject json) throws JSONException {
        // The argument is ignored. The container starts a refresh when it still exists at the time
        // the runnable runs.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.pullToRefresh();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject json) throws JSONException {
        // Tells the container to end its refresh state. The container is looked up again inside
        // the runnable.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.onRefreshComplete();
                }
            }

        }, false);
    }

    @Override
    @JavascriptInterface
    public void close(JSONObject json) {
        // Unlike most container calls in this class, close runs immediately on the calling thread
        // rather than through DelayedTask.
        WebCallback webCallback = getContainer();
        if (null != webCallback) {
            webCallback.close();
        }
    }

    @Override
    @JavascriptInterface
    public boolean isAppInstall(JSONObject json) {
        // Decided entirely by the shared static helper on ICocosBridgeHandle, which gets the raw
        // JSON.
        return ICocosBridgeHandle.sIsAppinstall(json);
    }

    @Override
    @JavascriptInterface
    public void toast(JSONObject jsonObject) {
        // Delegates to the static toast helper on the interface.
        ICocosBridgeHandle.sTosat(jsonObject);
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject params) throws JSONException {
        // Both a null argument and an empty content string end the call without touching the
        // clipboard.
        if (params == null) {
            return;
        }
        final String content = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                // Checked again inside the task because destory may clear mContext between posting
                // and running.
                if (mContext == null)
                    return;
                ClipboardManager clip = mContext.getSystemService(ClipboardManager.class);
                clip.setText(content);
            }

        }, false);
    }

    @JavascriptInterface
    public void getClipboardText(JSONObject params, final CompletionHandler cr) throws JSONException {
        // The reply is an object holding the clipboard text under one decoded key. If mContext is
        // gone, or an exception is caught, the handler is never completed.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                if (mContext == null)
                    return;
                try {
                    ClipboardManager clip = mContext.getSystemService(ClipboardManager.class);
                    JSONObject copyText = new JSONObject();
                    // ClipboardManager.getText returns a CharSequence, which may be null when the
                    // clipboard is empty; it is stored as is.
                    copyText.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clip.getText());
                    cr.complete(copyText.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void setActionButtons(final JSONObject buttons) throws JSONException {
        // The button description is passed to the container as JSON text. The container, not this
        // method, interprets it.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.setActionButtons(buttons.toString());
                }
            }

        }, false);
    }

    @Override
    @JavascriptInterface
    public void launch(JSONObject args) {
        // Navigation itself is done by the shared helper. When the target page is reached, this
        // page's container closes, so the launching web page replaces itself.
        ICocosBridgeHandle.sLaunch(args, new NavCallback() {

            @Override
            public void onArrival(Postcard postcard) {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.close();
                }
            }

        });
    }

    @JavascriptInterface
    public void launchSettingPage(JSONObject args) {
        // Every option defaults to shown. A null argument, or an object without a given key,
        // leaves that entry enabled.
        SettingBean settingBean = new SettingBean();
        if (args != null) {
            settingBean.setShowPrivacy(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowUserTerm(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowSDKList(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPermission(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowRollback(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowFeedback(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowLogoutAccount(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPushMessage(args.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
        }
        // The filled bean is passed along with mContext.
        com.telmeno.core.support.functions.a.a(mContext, settingBean);
    }

    @Override
    @JavascriptInterface
    public void showLoading(JSONObject args) {
        // The dialog is kept in loadingV2Dialog. sShowLoading receives the previous instance and
        // returns the one to keep, so hideLoading dismisses the same dialog this call showed.
        if (getContainer() != null) {
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, args);
        }
    }

    @Override
    @JavascriptInterface
    public void hideLoading(JSONObject args) {
        // Passes the stored dialog, which is null if showLoading never ran or found no container.
        ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
    }

    @JavascriptInterface
    public void bind(JSONObject args, CompletionHandler handler) {
        // A null argument returns without completing the handler.
        if (args == null)
            return;
        // optString never returns null; a missing key gives the empty string, so the equals calls
        // below cannot throw. An account type matching neither decoded name leaves the handler
        // uncompleted.
        String accountType = args.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (accountType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // When WeChat authorization is unavailable, the page gets a message plus status 0
            // immediately, without starting any authorization flow.
            if (AppDialogHelper.isWeixinAuthAvailable(mContext)) {
                weixinAuthorize(mContext, handler);
            } else {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }
        } else if (accountType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Same check for Alipay: when unavailable, the page gets a message and status 0.
            if (AppDialogHelper.isAlipayAuthAvailable()) {
                alipayAuthorize(mContext, handler);
            } else {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }
        }
    }

    /**
     * Authorizes through the account service and reports every outcome to the page as a JSON
     * object with a status field: 0 for a message or failure, 1 for success. A successful
     * authorization produces a GiftRequest, which is then sent to the main service before the page
     * hears the final result.
     */
    private void weixinAuthorize(Context context, final CompletionHandler handler) {
        ServiceRouter.getInstance().getAccountService().authorize(context, new CallbackRegistry() {

            // Failure path: the supplied error text and status 0 are returned.
            @Override
            public void onMessage(String errInfo) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errInfo);
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            // Runs when authorization starts and answers with a fixed message and status 0. A
            // later onEvent result is reported through the same handler.
            @Override
            public void start() {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            @Override
            public void onEvent(GiftRequest params) {

                try {
                    // The account result is forwarded as a network request. Its success and error
                    // callbacks produce the final reply through the two helpers below.
                    ServiceRouter.getInstance().getMainService().request(params,
                            jsonObject -> sendSuccess(handler, jsonObject),
                            error -> sendError(handler, error));

                } catch (Exception e) {
                    e.printStackTrace();

                    // A request that throws before it is sent is turned into a generic message
                    // with status 0, so the page still gets an answer.
                    JSONObject bindResult = new JSONObject();
                    try {
                        bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    handler.complete(bindResult.toString());
                }
            }

            // Puts the VolleyError message and status 0 into the reply.
            private static void sendError(CompletionHandler handler, VolleyError error) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            // Answers with status 1 only; the response body is not passed to the page.
            private static void sendSuccess(CompletionHandler handler, JSONObject jsonObject) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

        });
    }

    /**
     * Same reply format as weixinAuthorize: cancel, failure and request error give status 0 with a
     * message, and a successful server request gives status 1. On success, the Alipay result is
     * forwarded to the main service.
     */
    private void alipayAuthorize(Context context, final CompletionHandler handler) {
        ServiceRouter.getInstance().getAccountService().authorize(context, new AlipayAuthCallback() {

            // The user backed out, so a fixed message and status 0 are returned.
            @Override
            public void onCancel() {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            @Override
            public void onSuccess(AlipayAuthBean info) {
                // The authorization bean is sent to the main service as is. Success and error are
                // reported through the helpers in this callback.
                try {
                    ServiceRouter.getInstance().getMainService().request(info,
                            jsonObject -> sendSuccess(handler, jsonObject),
                            error -> sendError(handler, error));

                } catch (Exception e) {
                    e.printStackTrace();

                    JSONObject bindResult = new JSONObject();
                    try {
                        bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    handler.complete(bindResult.toString());
                }
            }

            private static void sendError(CompletionHandler handler, VolleyError error) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            private static void sendSuccess(CompletionHandler handler, JSONObject jsonObject) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

            // The failure text from the authorization SDK becomes the message, with status 0.
            @Override
            public void onFailure(String info) {
                JSONObject bindResult = new JSONObject();
                try {
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                    bindResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(bindResult.toString());
            }

        });
    }

    @JavascriptInterface
    public void launchApp(JSONObject args, CompletionHandler handler) {
        // Every path completes the handler exactly once with one status field: 1 when
        // AppUtils2.launchApp reports success, 0 for a null argument, an empty package name or a
        // failed launch.
        JSONObject result = new JSONObject();
        if (args == null) {
            try {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        String packageName = args.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            try {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
        } else {
            boolean launched = AppUtils2.launchApp(mContext, packageName);
            try {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), launched ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
        }
    }

    /**
     * Goes through the container, so it returns null once the host is collected, even if mContext
     * is still set.
     */
    protected Activity getActivity() {
        WebCallback webCallback = getContainer();
        if (webCallback != null) {
            return webCallback.getActivity();
        }
        return null;
    }

    /**
     * Null after destory, because the reference itself is removed, as well as after the web view
     * is collected.
     */
    protected DWebView getWebView() {
        return webViewReference == null ? null : webViewReference.get();
    }

    @JavascriptInterface
    public void reload(JSONObject params) throws JSONException {
        // Uses the single-argument DelayedTask.post overload, unlike most other container calls
        // here.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (webCallback != null) {
                    webCallback.reload();
                }
            }

        });
    }

    /**
     * In the code here, only destory reads this map: it calls N() on each non-null worker and then
     * sets the map to null.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Set to null by destory along with the worker map.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /**
     * The dialog created by showLoading through the shared helper and dismissed by hideLoading.
     */
    private LoadingV2Dialog loadingV2Dialog;
    /**
     * At most one listener is registered at a time. registerNetworkStatusChangedListener replaces
     * it, and destory unregisters and clears it.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;
    /**
     * Replaced on each showCoverPageLoading. hideCoverPageLoading dismisses it but does not clear
     * the field.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;

    /**
     * Created lazily by loadAdSdk from the activity current at that time. showAd and the track
     * methods need it, and destory releases it.
     */
    private FeedAdManager mVideoAdSupport;
    /**
     * Created once by loadAdView around the container's feed-ad view. showAdView and hideAdView
     * return early while it is null.
     */
    private FeedAdBannerManager mFeedAdDisplaySupport;
    /**
     * Created on first use by preloadAdDialog or showAdDialog and then reused. Each use reattaches
     * it to the current activity.
     */
    private AdDialogView mAdDialogView;
    /**
     * Created by showAd only when a no-tip URL is given. loadAdSdk results with status 4 show text
     * on it, and status 6 releases it.
     */
    AdTipView mAdTipView;

    /**
     * Takes two plain strings rather than JSON. A missing context or a blank save path stops the
     * call before any download starts. Otherwise the download is started, a notification is posted
     * using the URL as its title, and a toast is shown.
     */
    @JavascriptInterface
    public void downloadFile(String downloadUrl, String savePath) {
        if (mContext == null)
            return;
        if (savePath == null || TextUtils.isEmpty(savePath.trim())) {
            return;
        }
        DownloadHelper.getInstance(mContext).startDownload(downloadUrl, savePath, null, false);
        AppUtils2.showNotification(R.mipmap.business_app_icon, mContext, downloadUrl,
                downloadUrl + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Toasts must be shown from a looper thread, so the toast is shown directly only on the
        // main looper; otherwise it is deferred through DelayedTask.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            DelayedTask.post(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                }

            });
        }
    }

    @JavascriptInterface
    public void login(JSONObject jsonObj, final CompletionHandler cp) {
        // A null argument returns without completing the handler. The argument's contents are not
        // otherwise used.
        if (jsonObj == null)
            return;
        ServiceRouter.getInstance().getAccountService().login(new LoginCallback2() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                JSONObject rltJsonObj = new JSONObject();
                try {
                    // Success returns the login data from LoginResult together with status 1.
                    rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.loginData);
                    rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cp.complete(rltJsonObj.toString());
            }

            @Override
            public void onFailure(String error) {
                JSONObject rltJsonObj = new JSONObject();
                try {
                    // Failure returns only status 0; the error string is not passed on.
                    rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    cp.complete(rltJsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getLastPageInfo(JSONObject jsonObj, final CompletionHandler cp) {
        // The reply holds the name and id of the top activity in ActivityStack. The container's
        // path id is added only when the container exists and has a non-empty one.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                JSONObject rltJsonObj = new JSONObject();
                try {
                    rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ActivityStack.getInstance().getTopActivityName());
                    rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ActivityStack.getInstance().getTopActivityId());
                    WebCallback cb = getContainer();
                    if (cb != null && !TextUtils.isEmpty(cb.getPathId())) {
                        rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cb.getPathId());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                cp.complete(rltJsonObj.toString());
            }

        }, false);
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObj, final CompletionHandler cp) throws JSONException {
        JSONObject rltJsonObj = new JSONObject();
        // The page is answered before the tracking event is sent, so a failure in tracking cannot
        // affect the reply. A JSONException from building the reply is thrown to the caller as
        // declared.
        boolean result = NotificationHelper.areNotificationsEnabled2(mContext);
        rltJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result ? 1 : 0);
        cp.complete(rltJsonObj.toString());

        try {
            JSONObject eventObj = new JSONObject();
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            // The same boolean is also recorded with SensorsDataAPI under a decoded event name.
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openNotification(JSONObject jsonObj) throws JSONException {
        // The argument is ignored; mContext is handed to the settings helper.
        NotificationHelper.openNotificationSettings(mContext);
    }

    @JavascriptInterface
    public void savePicture(JSONObject jsonObj) throws JSONException {
        // Does not answer the page. The image URL is read inside the runnable, and an empty URL or
        // a cleared context ends the task quietly.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                final String photoUrl = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null)
                    return;
                if (!TextUtils.isEmpty(photoUrl)) {
                    // Glide downloads and decodes the image as a Bitmap. Saving starts only when
                    // the resource is ready; a load failure simply never calls onResourceReady.
                    Glide.with(mContext).asBitmap().load(photoUrl).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Passes the original URL so saveImageToGallery can choose the format
                            // from its suffix. The true flag asks FileUtils to add the file to the
                            // album.
                            saveImageToGallery(resource, photoUrl, true);
                        }

                    });
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void saveBase64Picture(JSONObject jsonObj, final CompletionHandler cp) throws JSONException {
        // Runs through DelayedTask.runInBackground. The reply uses status 1 for a successful save
        // and 2 when decoding or saving throws. An empty image string or a cleared context leaves
        // the handler uncompleted.
        DelayedTask.runInBackground(new Runnable() {

            @Override
            public void run() {
                String base64Photo = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null)
                    return;
                JSONObject rlt = new JSONObject();
                if (!TextUtils.isEmpty(base64Photo)) {
                    try {
                        byte[] bytes = Base64.decode(base64Photo, Base64.DEFAULT);
                        // A non-image byte array gives a null Bitmap here, which is passed on to
                        // saveImageToGallery unchanged.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        saveImageToGallery(bitmap, "", false);
                        rlt.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        cp.complete(rlt.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            rlt.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                            cp.complete(rlt.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * Names the file after the current time in milliseconds and saves it under
     * StoragePaths.imageDir. For example, at 12345 ms the file name is "12345", and the path is
     * imageDir, a separator, "12345", and then the chosen extension. The extension is appended to
     * the path only; fileName goes to FileUtils without it.
     */
    private void saveImageToGallery(Bitmap photo, String photoUrl, boolean isAddToAlbum) {
        if (mContext == null)
            return;
        // Two saves in the same millisecond get the same name.
        String fileName = System.currentTimeMillis() + "";
        String path = StoragePaths.imageDir + File.separator + fileName;
        Bitmap.CompressFormat format;
        // Only a URL ending in the decoded suffix is saved as PNG; anything else, including an
        // empty URL, is saved as JPEG.
        if (photoUrl.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            format = Bitmap.CompressFormat.PNG;
            path += StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            format = Bitmap.CompressFormat.JPEG;
            path += StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        FileUtils.saveImageToGallery(mContext, photo, isAddToAlbum, path, fileName, format);
    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObj) throws JSONException {
        // The page path is optional. The mini-program id falls back to
        // AppConstants2.DEFAULT_MINI_PROGRAM_ID when the key is absent.
        String realPath = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String xcxId = jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.DEFAULT_MINI_PROGRAM_ID);
        int xcxType = jsonObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optInt returns 0 for a missing or non-numeric type, and 0 is treated as a request for
        // the release build.
        if (xcxType == 0) {
            xcxType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        // The WeChat SDK API object is created for this call with the app's registered WeChat id.
        // sendReq hands the request to the WeChat client, and its result is not reported back to
        // the page.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConstants2.WECHAT_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = xcxId; // 填小程序原始id
        if (!TextUtils.isEmpty(realPath)) {
            req.path = realPath; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = xcxType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject json) throws JSONException {
        // Null is ignored, and a missing flag disables the statistic upload on the container.
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                WebCallback webCallback = getContainer();
                if (null != webCallback) {
                    webCallback.enableUploadAdSdkStatistic(enable);
                }
            }

        }, false);
    }

    /**
     * Ad result callback shared by the two ad loaders. The ad manager returns the AdWorker only
     * after loadAd, so setAdWorker is called afterwards. Until then adWorker is null and
     * fillAdInfo adds nothing.
     */
    abstract class AdResultHandler implements AdResultCallback {

        protected AdWorker adWorker;

        public void setAdWorker(AdWorker adWorker) {
            this.adWorker = adWorker;
        }

        /**
         * Sends each result twice. setProgressData keeps the DSBridge call open and can be called
         * again for later results. The result is also injected into the page as a script, and the
         * same script string is passed to SensorsDataAutoTrackHelper.loadUrl2.
         */
        public void reportAdResult(JSONObject args, CompletionHandler cp) {
            fillAdInfo(args);
            cp.setProgressData(args.toString());
            DWebView webView = getWebView();
            if (webView != null) {
                // The script is a decoded prefix, the JSON text and a decoded suffix. Nothing is
                // injected after the web view is gone, but the progress data above is still sent.
                String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + args.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
            }
        }

        /**
         * Adds the ad source type, the position id and the value from adWorker.R().d() under three
         * decoded keys, changing args in place. It does nothing when there is no worker or no
         * AdLoader.
         */
        public void fillAdInfo(JSONObject args) {
            if (adWorker != null) {
                AdLoader adLoader = adWorker.K();
                if (adLoader != null) {
                    AdSource adSource = adLoader.getSource();
                    String adSourceName = null;
                    if (adSource != null) {
                        // Stays null when the loader has no source. org.json's put with a null
                        // value removes the key instead of storing null.
                        adSourceName = adSource.getSourceType();
                    }
                    String positionId = adLoader.getPositionId();
                    try {
                        args.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adSourceName);
                        args.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
                        args.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adWorker.R().d());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    @JavascriptInterface
    public void loadAdSdk(final JSONObject adJson, final CompletionHandler cp) {
        // The disabled check and the missing-activity check both return without completing or
        // notifying the page.
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if (getActivity() == null || adJson == null)
            return;
        DelayedTask.post(() -> {
            // Created once per bridge with the activity current at that time, and reused by every
            // later load and by showAd.
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                AdResultHandler resultHandler = new AdResultHandler() {
                    @Override
                    public void call(String result) {
                        try {
                            // Every result is parsed and reported before the status is checked, so
                            // the page sees statuses 4 and 6 as well.
                            JSONObject jsonObject = new JSONObject(result);
                            reportAdResult(jsonObject, cp);
                            switch (jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0)) {
                                // Status 4 shows the result text on the tip view, but only if
                                // showAd created one. Status 6 releases the tip view. Any other
                                // status causes no native action.
                                case 4:
                                    if (mAdTipView != null) {
                                        mAdTipView.showTip(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                        return;
                                    }
                                    return;
                                case 6:
                                    destoryAdTipView();
                                    return;
                                default:
                                    return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The worker is attached only after loadAd returns. Results delivered before this
                // line are reported without the extra ad fields.
                AdWorker adWorker = mVideoAdSupport.loadAd(adJson, resultHandler);
                resultHandler.setAdWorker(adWorker);
            } catch (Exception ignore) {
            }
        });
    }

    @Override
    @JavascriptInterface
    public void loadAdView(final JSONObject adJson) {
        if (isDestory) {
            return;
        }
        // loadAdView returns here while this flag is true; the code here never sets it.
        if (mAdLoading) {
            return;
        }
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if (adJson == null) {
            return;
        }
        WebCallback cb = getContainer();
        if (cb == null)
            return;
        // The banner needs a container view from the host. Without one the call ends before any
        // manager is created.
        final FeedAdContainerView feedAdContainerView = cb.getFeedAdContainer();
        if (feedAdContainerView == null) {
            return;
        }
        DelayedTask.post(() -> {
            // Created with the first container view seen. Later calls reuse it even if the host
            // would now return a different view.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBannerManager(feedAdContainerView, getActivity());
            }
            try {
                // Unlike loadAdSdk, results are only injected as scripts; nothing is sent through
                // a CompletionHandler, and no status is acted on natively.
                AdResultHandler resultHandler = new AdResultHandler() {
                    @Override
                    public void call(String result) {
                        DWebView webView = getWebView();
                        if (webView != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                fillAdInfo(jsonObject);
                                String jsonString = StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                                webView.loadUrl(jsonString);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, jsonString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                AdWorker adWorker = mFeedAdDisplaySupport.loadAd(adJson, resultHandler);
                resultHandler.setAdWorker(adWorker);
            } catch (Exception ignore) {
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showAd(final JSONObject args) {
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        // Requires a prior loadAdSdk call, because the video manager is only created there.
        if (mVideoAdSupport == null || args == null) {
            return;
        }

        DelayedTask.post(() -> {
            //关闭AdTipView
            try {
                // Any tip view from an earlier ad is released first, so at most one tip view
                // exists at a time.
                destoryAdTipView();
                String title = args.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String jumpLink = args.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String noTipUrl = args.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // A new tip view is created only when a no-tip URL is given. It stays unused until
                // a loadAdSdk result with status 4 shows text on it.
                if (!TextUtils.isEmpty(noTipUrl)) {
                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.setContent(title, jumpLink, noTipUrl);
                }
                mVideoAdSupport.showAd(args);
                // Right after the show request, the page is told the title with status -1 through
                // the same script path that other ad results use.
                JSONObject json2 = new JSONObject();
                try {
                    json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
                    json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + json2.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            } catch (Exception ignore) {
            }
        });
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject json) throws JSONException {
        // The whole argument object is passed on as JSON text.
        j.a(mContext, json.toString());
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject json) throws JSONException {
        // Passes one string value from the argument on to j.k; a missing key gives the empty
        // string.
        j.k(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @JavascriptInterface
    public void updateCoveredTitleBar(JSONObject json, final CompletionHandler cp) throws JSONException {
        // A null argument returns without completing the handler.
        if (json == null) {
            return;
        }
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                // Checked inside the task, so an update queued before destory is dropped and the
                // handler is not completed.
                if (isDestory) {
                    return;
                }
                WebCallback webCallback = getContainer();
                if (webCallback != null) {
                    webCallback.updateCoveredActionBar(json);
                }
                JSONObject rlt = new JSONObject();
                try {
                    // Both heights are converted from pixels with DisplayUtils.pxToDp: a dimension
                    // read through DeviceUtils.getReflectedDimension and the app's action-bar
                    // height resource.
                    rlt.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DisplayUtils.pxToDp(DeviceUtils.getReflectedDimension(mContext)));
                    rlt.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DisplayUtils.pxToDp(mContext.getResources()
                                    .getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    cp.complete(rlt.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, false);
    }

    @Override
    @JavascriptInterface
    public void showAdView(final JSONObject args) {
        // Requires loadAdView to have created the banner manager. The new position comes from the
        // page's JSON and is applied inside a task, with exceptions printed.
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if (isDestory) {
            return;
        }
        if (mFeedAdDisplaySupport == null || args == null) {
            return;
        }
        WebCallback cb = getContainer();
        if (cb == null)
            return;
        DelayedTask.post(() -> {
            try {
                mFeedAdDisplaySupport.updatePosition(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private boolean mAdLoading = false;

    /**
     * Calls release on the tip view and then drops it, so calling this again when there is no tip
     * view does nothing.
     */
    final void destoryAdTipView() {
        if (null != mAdTipView) {
            mAdTipView.release();
            mAdTipView = null;
        }
    }

    @Override
    @JavascriptInterface
    public void hideAdView(JSONObject json) {
        // Despite the name, this passes the JSON to the banner manager's refreshAd. It does
        // nothing before loadAdView has created that manager.
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if (mFeedAdDisplaySupport == null || json == null)
            return;
        DelayedTask.post(() -> {
            try {
                mFeedAdDisplaySupport.refreshAd(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void preloadAdDialog(JSONObject json) throws JSONException {
        // A disabled state or a null argument returns early. The position id is read inside the
        // task, so a call queued before destory loads nothing.
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if (json == null)
            return;
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                final String adPositionId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The dialog view is created once and reattached to the current activity on every
                // preload, so it follows the activity shown when the task runs.
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachTo(getActivity());
                mAdDialogView.loadBanner(adPositionId);
            }
        }, false);
    }

    /**
     * The handler is completed once per button click, with the clicked button's type. If the JSON
     * cannot be bound to AdDialogBean, the exception is printed and the handler never completes.
     */
    @JavascriptInterface
    public void showAdDialog(JSONObject json, final CompletionHandler cp) {
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachTo(getActivity());

                    // fastjson maps the page's JSON text onto AdDialogBean fields by name; keys
                    // with no matching field are not used.
                    AdDialogBean adDialogBean = JSON.parseObject(json.toString(), AdDialogBean.class);

                    mAdDialogView.bind(adDialogBean, new AdDialogView.ButtonListener() {

                        @Override
                        public void onClick2(String buttonType) {
                            JSONObject clickResult = new JSONObject();
                            try {
                                clickResult.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buttonType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cp.complete(clickResult.toString());
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void closeAdDialog(JSONObject json) {
        // Closes the dialog view if one was ever created. The view is kept for reuse by later
        // preload or show calls.
        DelayedTask.post(new Runnable() {

            @Override
            public void run() {
                if (mAdDialogView != null) {
                    mAdDialogView.close();
                }
            }

        }, false);
    }

    /**
     * Teardown. isDestory is set first, so tasks already queued that check it skip their work.
     * After that, the web view link and context are dropped, and ShareManager's context is
     * cleared. All three worker maps are released and set to null, the tip view and both ad
     * managers are released, and the network listener is unregistered.
     */
    public void destory() {
        isDestory = true;
        webViewReference = null;
        mContext = null;
        ShareManager.getInstance().clearContext();
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.N();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        destoryAdTipView();
        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                if (adWorker != null) {
                    adWorker.N();
                }
            }
            mAdWorkersForNative = null;
        }
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
            mFeedAdDisplaySupport = null;
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
            mVideoAdSupport = null;
        }
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
            networkStatusChangedListener = null;
        }
    }

    /**
     * Like mAdWorkers, this map is only read by destory in the code here: each non-null worker
     * gets N() before the map is cleared.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();

    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject json, final CompletionHandler cp) {
        // This method never completes the handler itself. The handler travels inside the
        // LaunchStatusEvent posted to the default EventBus.
        EventBus.getDefault().post(new LaunchStatusEvent(cp));
    }

    @Override
    @JavascriptInterface
    public String getNetworkState(JSONObject json) {
        // Synchronous form: the state string from the shared helper is returned directly.
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    @JavascriptInterface
    public void getNetworkStateCompletionHandler(JSONObject json, CompletionHandler cp) {
        // Asynchronous form of getNetworkState, returning the same string through the handler.
        cp.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject json) {
        // Removes any earlier listener first, so repeated registration never leaves two listeners
        // sending events to the page.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
        // One params object is shared by both callbacks. Each event overwrites the same decoded
        // key with true or false before the script is built.
        final JSONObject params = new JSONObject();

        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {

            @Override
            public void onDisconnected() {
                try {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    // The script is a decoded prefix, the params JSON and a decoded suffix. It is
                    // skipped once the web view is gone.
                    String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same injection as onDisconnected, but with the flag set to true. The network
                // type is not included.
                if (getWebView() != null) {
                    DWebView webView = getWebView();
                    String js = StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject json) {
        // Passes whatever listener is stored; the field itself is left as is.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @Override
    @JavascriptInterface
    public void openByBrowser(JSONObject args, CompletionHandler cp) {
        // Delegates to the shared static helper, giving it mContext and the handler for the reply.
        ICocosBridgeHandle.sOpenByBrowser(mContext, args, cp);
    }

    @Override
    @JavascriptInterface
    public void showNoNetworkDialog(JSONObject json, CompletionHandler cp) {
        // The argument is ignored; the shared helper shows the dialog and answers through cp.
        ICocosBridgeHandle.sShowNoNetworkDialog(mContext, cp);
    }

    @JavascriptInterface
    public void getStatusBarHeight(JSONObject jsonObject, CompletionHandler cp) {
        // Returned in raw pixels from BarUtils, unlike notchHeight and updateCoveredTitleBar,
        // which convert to dp.
        int height = BarUtils.getStatusBarHeight();
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cp.complete(ret.toString());
    }

    @Override
    @JavascriptInterface
    public String getItem(JSONObject jsonObject) {
        // Key-value storage calls go straight to the shared static helpers, with the raw JSON
        // argument.
        return ICocosBridgeHandle.sGetItem(jsonObject);
    }

    @Override
    @JavascriptInterface
    public boolean setItem(JSONObject jsonObject) {
        // Returns the helper's success flag to the page unchanged.
        return ICocosBridgeHandle.sSetItem(jsonObject);
    }

    @Override
    @JavascriptInterface
    public void removeItem(JSONObject jsonObject) {
        // Removes the entry through the shared helper. Nothing is returned.
        ICocosBridgeHandle.sRemoveItem(jsonObject);
    }

    @Override
    @JavascriptInterface
    public double notchHeight(JSONObject args) {
        // For products whose tag starts with the decoded prefix, a zero notch height is replaced
        // by the status-bar height converted to dp. Any other product, or any non-zero result,
        // returns the helper's value unchanged.
        double result = ICocosBridgeHandle.sNotchHeight(getActivity());
        if (AppConstants2.PRODUCT_TAG.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && result == 0) {
            return DisplayUtils.pxToDp(BarUtils.getStatusBarHeight());
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public String userInfo(JSONObject args) {
        // Returns the user-info string from the shared static helper.
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    @JavascriptInterface
    public boolean isCloseAd(JSONObject args) {
        // The answer comes from AppPrefs.consumeFlagOnce; the argument is ignored.
        return AppPrefs.getInstance().consumeFlagOnce();
    }

    @Override
    @JavascriptInterface
    public void downloadApk(JSONObject params) {
        // Download calls are forwarded with their JSON to the shared static helpers. The progress
        // and file-list forms answer through cp.
        ICocosBridgeHandle.sDownloadApk(params);
    }

    @Override
    @JavascriptInterface
    public void downloadApkByProgressRate(JSONObject params, CompletionHandler cp) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(params, cp);
    }

    @Override
    @JavascriptInterface
    public void downloadedApkFileList(JSONObject params, CompletionHandler cp) {
        ICocosBridgeHandle.sDownloadApkFile(params, cp);
    }

    @Override
    @JavascriptInterface
    public String saveDateForCompress(JSONObject params) {
        // Returns whatever string the shared helper produces from the params.
        return ICocosBridgeHandle.sSaveDateForCompress(params);
    }

    @Override
    @JavascriptInterface
    public void vibrate(JSONObject jsonObject) {
        // The vibration pattern and other settings are read from the JSON by the shared helper.
        ICocosBridgeHandle.sVibrate(jsonObject);
    }

    @JavascriptInterface
    public String value(JSONObject jsonObject) {
        // Returns the lowercase MD5 hex of a decoded prefix, the lowercased package name and a
        // decoded suffix joined together. optString returns an empty string for a missing key, so
        // toLowerCase never sees null.
        String packageName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String signValue1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signValue1Md5 = HashUtils.stringMd5(signValue1 + packageName.toLowerCase() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return signValue1Md5.toLowerCase();
    }

    @JavascriptInterface
    public void startPermissionRequest(JSONObject jsonObject) {
        // new Handler() with no argument binds to the calling thread's Looper. The permission
        // check therefore runs later on that thread, which must have a Looper.
        Handler mHandler = new Handler();
        mHandler.post(MustCheckPermissionActivity::checkPermission);
    }

    @JavascriptInterface
    public long getAppUserTime(JSONObject jsonObject) {
        // Returns the elapsed time reported by the UsageTimer singleton.
        UsageTimer usageTimer = UsageTimer.getInstance();
        return usageTimer.getElapsedTime();
    }

    @JavascriptInterface
    public boolean isSkipAd(JSONObject jsonObject) {
        // Channel builds matching SKIP_AD_CHANNEL always skip ads. Other builds skip only in debug
        // mode, and only when the stored property parses as true. Boolean.parseBoolean accepts
        // "true" in any case and treats everything else, including null, as false.
        if (TextUtils.equals(ChannelReader.getChannel(AppDialogHelper.getApplication()), AppConstants2.SKIP_AD_CHANNEL)) {
            return true;
        }
        return AppConfig.isDebugMode() && Boolean.parseBoolean(PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @JavascriptInterface
    public void showCoverPageLoading(JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The text falls back to a decoded default. Back-press dismissal defaults to allowed, and
        // touch-through defaults to off.
        String text = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean backableShow = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        boolean touchableShow = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        // The old dialog is dismissed in its own task, posted before the task that creates the new
        // one, so the two run in that order and only the newest dialog stays shown.
        if (coverPageLoadingDialog != null) {
            DelayedTask.post(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }

        DelayedTask.post(() -> {
            // getActivity is called again inside the task, so the dialog attaches to the host
            // activity current when the task runs.
            coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), text, backableShow, touchableShow);
            coverPageLoadingDialog.show();
        });
    }

    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject jsonObject) {
        // The field is not cleared, so a second hide dismisses the same dialog again.
        if (coverPageLoadingDialog != null) {
            DelayedTask.post(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
    }

    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject jsonObject) {
        // The answer comes from AppPrefs.isFlagFalseStoredCheck; the argument is ignored.
        return AppPrefs.getInstance().isFlagFalseStoredCheck();
    }

    @JavascriptInterface
    public void logout(JSONObject jsonObject) {
        //登出
        j.g(getContainer().getActivity());
    }

    /**
     * Keeps the handler from the latest onInputHeight call so keyboard heights can be sent through
     * it. offInputHeight completes and clears it, and a new onInputHeight replaces it.
     */
    private CompletionHandler inputHeightHandler;

    @JavascriptInterface
    public void onInputHeight(JSONObject jsonObject, CompletionHandler completionHandler) {
        // The handler is stored before the listener is attached, so the first height event already
        // has a target.
        inputHeightHandler = completionHandler;
        SoftInputUtils.attachSoftInputListener(getActivity(), height -> {
            if (inputHeightHandler != null) {
                // Each height change is sent as progress in dp, wrapped by decoded fragments. When
                // the height reaches 0, the navigation bar is hidden again.
                inputHeightHandler.setProgressData(StringDecoder.decode(new byte[]{}, new byte[]{}) + DisplayUtils.pxToDp(height) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (height == 0) {
                    //软键盘收起后保持底部导航栏隐藏
                    BarUtils.setNavBarVisibility(getActivity(), false);
                }
            }
        });
    }

    @JavascriptInterface
    public void offInputHeight(JSONObject jsonObject) {
        // Detaches the window listener. The final value, the current keyboard height from
        // SoftInputUtils, is sent as it is returned, without the pxToDp conversion used for
        // progress updates.
        SoftInputUtils.removeSoftInputListener(getActivity().getWindow());
        if (inputHeightHandler != null) {
            inputHeightHandler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}) + SoftInputUtils.getKeyboardHeight(getActivity().getWindow()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            inputHeightHandler = null;
        }
    }

    @JavascriptInterface
    public String getPushInfo(JSONObject jsonObject) {
        // The push service data is returned as JSON text only if it parses as a JSON object. Null
        // or unparsable data falls back to a decoded default string.
        String data = ServiceRouter.getInstance().getPushService().getInfo();
        if (data != null) {
            try {
                JSONObject pushInfoJson = new JSONObject(data);
                return pushInfoJson.toString();
            } catch (Exception exception) {
            }

        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject jsonObject) {
        // The page gets no reply here. Each callback method only logs a message chosen by the
        // install, open or no-app type it receives.
        com.telmeno.core.gdtcore.apk.b.a(new com.telmeno.core.gdtcore.apk.a() {

            @Override
            public void a(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }
            }

            @Override
            public void b(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }
            }

        });
    }

    @JavascriptInterface
    public String et(JSONObject jsonObject) {
        // Encrypts with AesCipher, using the logged-in user's encryptKey and the page's iv. An
        // empty string is returned when text or iv is missing, when there is no user or key, or
        // when encryption throws.
        String plainText = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String iv = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(plainText) || TextUtils.isEmpty(iv)) {
            return "";
        }
        LoginResult result = ServiceRouter.getInstance().getAccountService().getUserInfo();
        if (result != null && !TextUtils.isEmpty(result.encryptKey)) {
            try {
                return AesCipher.encrypt(plainText, result.encryptKey, iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JavascriptInterface
    public String dt(JSONObject jsonObject) {
        // Inverse of et, with the same key source and the same empty-string replies for missing
        // input, a missing key or a failure.
        String cipherText = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String iv = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(iv)) {
            return "";
        }
        LoginResult result = ServiceRouter.getInstance().getAccountService().getUserInfo();
        if (result != null && !TextUtils.isEmpty(result.encryptKey)) {
            try {
                return AesCipher.decrypt(cipherText, result.encryptKey, iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void showPackageInfo(JSONObject jsonObject) {
        // Resolves the activity behind mContext through ActivityUtils and asks the main service to
        // show the package information on it.
        ServiceRouter.getInstance().getMainService().showPackageInfo(ActivityUtils.getActivityByContext(mContext));
    }

    @JavascriptInterface
    public void trackMGet(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Logs the event, then offers it to the banner manager first. Only when that manager is
        // absent or returns false is the video manager tried; its result is not used.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
        boolean result = false;
        if (mFeedAdDisplaySupport != null) {
            result = mFeedAdDisplaySupport.trackGet(jsonObject);
            if (result) {
                return;
            }
        }
        if (mVideoAdSupport != null) {
            result = mVideoAdSupport.trackGet(jsonObject);
            if (result) {
            }
        }
    }

    @JavascriptInterface
    public void trackMPrepare(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Same order as trackMGet: the banner manager first, then the video manager only if the
        // first did not handle the event.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
        boolean result = false;
        if (mFeedAdDisplaySupport != null) {
            result = mFeedAdDisplaySupport.trackPrepare(jsonObject);
            if (result) {
                return;
            }
        }
        if (mVideoAdSupport != null) {
            result = mVideoAdSupport.trackPrepare(jsonObject);
            if (result) {
            }
        }
    }

    @JavascriptInterface
    public void enterMainPage(JSONObject jsonObject) {
        // Reports the first launch, then asks VersionSyncer to check the version with the argument
        // -2.
        StatisticsReporter.reportFirstLaunch();
        VersionSyncer.INSTANCE.checkVersion(-2);
    }

    @JavascriptInterface
    public void enableLightStatusBar(JSONObject jsonObject) {
        // Checked before posting and looked up again inside the task. The call then uses the
        // activity current at run time, which may be null if the host went away in between.
        if (getActivity() == null) {
            return;
        }
        DelayedTask.post(new Runnable() {
            @Override
            public void run() {
                LightStatusBarUtils.enable(getActivity());
            }
        });
    }

    @JavascriptInterface
    public void disableLightStatusBar(JSONObject jsonObject) {
        // Mirrors enableLightStatusBar, calling LightStatusBarUtils.disable in a posted task.
        if (getActivity() == null) {
            return;
        }
        DelayedTask.post(new Runnable() {
            @Override
            public void run() {
                LightStatusBarUtils.disable(getActivity());
            }
        });
    }

    @JavascriptInterface
    public boolean isLightStatusBar(JSONObject jsonObject) {
        // Answers right away, on the calling thread, for the current activity.
        return LightStatusBarUtils.isEnabled(getActivity());
    }

    @JavascriptInterface
    public void zxggzt(JSONObject jsonObject, CompletionHandler completionHandler) {
        // The stored value is read on CachedExecutor's queue rather than the calling thread. It is
        // then sent to the page under one decoded key.
        CachedExecutor.getInstance().enqueue(() -> {
            String storedValue = StatisticsStore.loadValue();
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), storedValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(json.toString());
        });
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject jsonObject) throws JSONException {
        // Always answers with an empty string, whatever the argument holds.
        return "";
    }
}
