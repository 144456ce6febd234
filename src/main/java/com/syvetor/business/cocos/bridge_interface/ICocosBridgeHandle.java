/*
 * Declares the calls a Cocos or WebView page can make through the JS bridge, and provides static
 * helpers that implementations can delegate to for shared behaviour. Every bridge call receives
 * its parameters as a JSONObject, and every JSON key is produced by StringDecoder.decode at the
 * point of use. Calls that take a CompletionHandler answer asynchronously, with complete for the
 * final answer and setProgressData for intermediate updates. Otherwise they return a value
 * directly. The helpers reach app-wide state through AppDialogHelper.getApplication(), the
 * ServiceRouter and DownloadService singletons, SharedPrefs default preferences and ActivityStack.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.ImmersiveHelper;
import com.syvetor.base.utils.IntentUtils2;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.download.update.ExternalCacheUpdateFiles;
import com.syvetor.business.download.update.DownloadNotificationFactory;
import com.syvetor.business.download.update.InstallNotifier;
import com.syvetor.business.download.update.DownloadProgressAdapter;
import com.syvetor.business.download.update.NotificationInstallCreator;
import com.syvetor.business.download.update.PluginUpdateFiles;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedTask;
import unnamed.DownloadCallbacks;
import unnamed.DownloadListener;
import unnamed.DownloadRequest;
import unnamed.DownloadService;
import unnamed.ServiceRouter;
import unnamed.TaskExecutor;

import wendu.dsbridge.CompletionHandler;

/**
 * Each method maps to one bridge call. Methods with a CompletionHandler must eventually call
 * complete on it, or the page's callback is never answered. Plain methods hand their return value
 * straight back to the page.
 */
public interface ICocosBridgeHandle {


    //region work_manage

    //关闭 WebView
    void close(JSONObject jsonObject);

    //加载广告 SDK
    void loadAdSdk(JSONObject jsonObject, CompletionHandler handler);

    //加载广告位
    void loadAdView(JSONObject jsonObject);

    //显示广告位
    void showAdView(JSONObject jsonObject);

    //展示广告
    void showAd(JSONObject jsonObject);

    //隐藏广告位
    void hideAdView(JSONObject jsonObject);

    //启用 onResume 和 onPause
    void enableOnResumeOnPause(JSONObject jsonObject);

    //启用 onBackpressed
    void enableOnBackpressed(JSONObject jsonObject);

    //获取应用启动状态
    void getLaunchStatus(JSONObject jsonObject, CompletionHandler handler);

    //是否关闭广告
    boolean isCloseAd(JSONObject jsonObject);

    //应用是否安装
    boolean isAppInstall(JSONObject jsonObject);
    //endregion


    //region network_manage

    //通过浏览器打开网址
    void openByBrowser(JSONObject jsonObject, CompletionHandler handler);

    //获取网络状态
    String getNetworkState(JSONObject jsonObject);

    //获取网络状态（回调方式）
    void getNetworkStateCompletionHandler(JSONObject jsonObject, CompletionHandler handler);

    //显示无网络弹窗
    void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler handler);

    //endregion


    //region data_manage

    //本地缓存
    String getItem(JSONObject jsonObject);
    /**
     * Reports whether the write was persisted, which sSetItem takes from commit2.
     */
    boolean setItem(JSONObject jsonObject);
    /**
     * Removal gives the page no result, matching sRemoveItem, which ignores the outcome of
     * removeKey.
     */
    void removeItem(JSONObject jsonObject);

    //endregion


    //region common_manage

    //Toast
    void toast(JSONObject jsonObject);

    //跳转接口
    void launch(JSONObject jsonObject);

    //显示 load
    void showLoading(JSONObject jsonObject);
    //隐藏 load
    void hideLoading(JSONObject jsonObject);

    //获取刘海屏高度
    double notchHeight(JSONObject jsonObject);

    //获取用户信息
    String userInfo(JSONObject jsonObject);

    //下载应用
    void downloadApk(JSONObject jsonObject);

    //下载应用并回调下载进度
    void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler);

    //得到本地下载成功的文件列表
    void downloadedApkFileList(JSONObject jsonObject, CompletionHandler handler);

    String getPheadString(JSONObject jsonObject);

    //压缩数据并以 Base64 返回
    String saveDateForCompress(JSONObject jsonObject);

    //震动
    void vibrate(JSONObject jsonObject);

    //endregion


    //region interface_public
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        // The handler is completed only when the main service runs this callback, so the page's
        // call stays pending until the dialog flow invokes it.
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(context, () -> {
            handler.complete(new JSONObject().toString()); //回调一个空对象
        });
    }

    /**
     * Reads the URL from a decoded key and replies with one boolean under a decoded key. The
     * handler is completed even when the put throws, in which case the page gets an object without
     * that flag.
     */
    static void sOpenByBrowser(Context context, JSONObject jsonObject, CompletionHandler handler) {
        String url = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = new JSONObject();
        try {
            // openUri reports whether a target for the URI was opened, and that result becomes the
            // boolean sent back.
            boolean isSuccess = IntentUtils2.openUri(context, url);
            if (isSuccess) {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            } else {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * Builds a JSON string holding one label for the current connection type. The label stays
     * empty when the device is not connected.
     */
    static String sGetNetworkState() {
        String type = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType net = NetworkUtils.getNetworkType();
            // There is no default branch, so any NetworkType not listed here, such as NETWORK_NO,
            // leaves the label empty.
            switch (net) {
                case NETWORK_4G: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case NETWORK_WIFI: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case NETWORK_3G: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case NETWORK_2G: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case NETWORK_UNKNOWN: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case NETWORK_ETHERNET: {
                    type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
            }
        }

        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * A null object or an empty message is ignored silently, so the page gets no error for a bad
     * call.
     */
    static void sTosat(JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        String msg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // The toast is built inside the task posted to DelayedTask and uses the application
        // context, so it does not depend on a live activity.
        DelayedTask.post(() -> {
            ToastUtils.makeText(AppDialogHelper.getApplication(), msg, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Parses the URL into a Uri for ARouter. A missing return flag reads as false through
     * optBoolean, which selects the plain navigation path.
     */
    static void sLaunch(JSONObject jsonObject, NavCallback navCallback) {
        if (jsonObject == null) {
            return;
        }
        String url = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isReturn = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Exceptions from building or navigating the route are caught and printed, so a malformed
        // or unknown route never reaches the caller.
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(url));
            if (isReturn) {
                // The callback is attached only when the page asked for a return, so NavCallback
                // events fire only on this path. The null context leaves the choice of context to
                // ARouter.
                postcard.navigation(null, navCallback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference key is a decoded prefix followed by the page's key, so page entries are kept
     * under that prefix. A missing default reads as empty.
     */
    static String sGetItem(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String default_value = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String value = SharedPrefs.openDefaultPrefs(AppDialogHelper.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, default_value);
        return value;
    }

    /**
     * Writes under the same prefixed key form as sGetItem, and returns commit2's result so the
     * page can tell whether the value was stored.
     */
    static boolean sSetItem(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        SharedPrefs prefs = SharedPrefs.openDefaultPrefs(AppDialogHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, value);
        return prefs.commit2();
    }

    /**
     * Removes the prefixed entry. The result of the removal is not reported back.
     */
    static void sRemoveItem(JSONObject jsonObject) {
        SharedPrefs prefs = SharedPrefs.openDefaultPrefs(AppDialogHelper.getApplication());
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.removeKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
    }

    /**
     * Reuses the dialog passed in, or creates one for the activity behind the context, falling
     * back to the top activity in ActivityStack. The dialog, possibly null, is returned so the
     * caller can keep it for later sShowLoading and sHideLoading calls.
     */
    static LoadingV2Dialog sShowLoading(Context context, LoadingV2Dialog dialog, JSONObject jsonObject) {
        if (dialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityStack.getInstance().getTopActivity();
            }
            if (activity != null) {
                dialog = new LoadingV2Dialog(activity);
            }
        }
        if (dialog != null) {
            // The image URL (default empty) and the cancelable flag (default false) are applied
            // only when parameters are given. Without them, a reused dialog keeps its previous
            // settings.
            if (jsonObject != null) {
                String url = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                boolean cancelable = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                dialog.setImageUrl(url);
                dialog.setCancelable(cancelable);
            }
            dialog.show();
        }
        return dialog;
    }

    /**
     * Accepts null, so hiding before anything was shown does nothing. The dialog object stays with
     * the caller for reuse.
     */
    static void sHideLoading(LoadingV2Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The value comes from the status bar height in pixels, converted to dp so the page gets
     * density-independent units.
     */
    static double sNotchHeight(Activity activity) {
        return DisplayUtils.pxToDp(ImmersiveHelper.getStatusBarHeight(activity));
    }

    /**
     * Serializes the account service's user info object to a JSON string with fastjson.
     */
    static String sUserInfo() {
        return JSON.toJSONString(ServiceRouter.getInstance().getAccountService().getUserInfo());
    }

    /**
     * The silent flag defaults to false, the URL to empty, and the file name to the current
     * millisecond time. For example, a request made at time 1700000000000 without a name is saved
     * as "1700000000000".
     */
    static void sDownloadApk(JSONObject jsonObject) {
        boolean isSilent = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        String downloadUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String apkName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));

        DownloadRequest request = new DownloadRequest();
        request.setSilent(isSilent);
        request.setUrl(downloadUrl);
        request.setFileName(apkName);

        // Callbacks are added to the shared DownloadCallbacks instance in this order, and that set
        // is handed to DownloadService together with the request.
        DownloadCallbacks callbacks = DownloadCallbacks.getInstance();
        callbacks.addCallback(new PluginUpdateFiles());
        // Silent downloads skip the notification callback. The other three callbacks are added
        // either way.
        if (!isSilent) {
            callbacks.addCallback(new DownloadNotificationFactory());
        }
        callbacks.addCallback(new NotificationInstallCreator());
        callbacks.addCallback(new InstallNotifier());

        DownloadService.getInstance().start(request, callbacks);
    }

    /**
     * Returns false for a null object or an empty package name. Otherwise it returns
     * AppDialogHelper.checkPermission's answer for that package in the application context.
     */
    static boolean sIsAppinstall(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        String packageName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean installStatus = AppDialogHelper.checkPermission(AppDialogHelper.getApplication(), packageName);
        return installStatus;
    }

    /**
     * The file name defaults to the URL and the cache directory to a decoded value. An empty URL
     * returns before any request is made, and the handler is not called.
     */
    static void sDownloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler) {
        String downloadUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String apkName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadUrl);
        String cacheDirectory = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        DownloadRequest request = new DownloadRequest();
        request.setSilent(false);
        request.setUrl(downloadUrl);
        request.setFileName(apkName);

        DownloadCallbacks callbacks = DownloadCallbacks.getInstance();
        callbacks.addCallback(new ExternalCacheUpdateFiles(cacheDirectory));
        callbacks.addCallback(new InstallNotifier());
        // Reports a status code under a decoded key: 0 on start, 1 with each progress update, 2 on
        // completion and -1 on error. Start and progress use setProgressData, while completion and
        // error use complete, which ends the page's call.
        callbacks.addCallback(new DownloadProgressAdapter(new DownloadListener() {

            @Override
            public void onStart() {
                JSONObject response = new JSONObject();
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(response.toString());
            }

            @Override
            public void onProgress(long progress, long total) {
                JSONObject response = new JSONObject();
                // The fraction downloaded, for example 512 of 1024 bytes gives 0.5, is formatted
                // from 0.5 * 100 = 50 with a decoded pattern and suffix. A fraction above 1 is
                // replaced by a fixed decoded label.
                double rate = (double) progress / total;
                String progressRate;
                if (rate > 1) {
                    progressRate = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    progressRate = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rate * 100) + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress);
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progressRate);
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(response.toString());
            }

            @Override
            public void onComplete(File file) {
                JSONObject response = new JSONObject();
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(response.toString());
            }

            @Override
            public void onError(Throwable e) {
                JSONObject response = new JSONObject();
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                handler.complete(response.toString());
            }
        }));

        DownloadService.getInstance().start(request, callbacks);
    }

    /**
     * Answers the downloaded-file list. For each requested entry it looks in that entry's cache
     * directory, and returns only the entries whose file exists and passes the archive check. Work
     * runs on TaskExecutor, so the caller returns at once. When no array is given, or an exception
     * aborts the scan, the handler is never completed.
     */
    static void sDownloadApkFile(JSONObject jsonObject, CompletionHandler handler) {
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (array != null) {
            int length = array.length();
            TaskExecutor.getInstance().execute(() -> {
                try {
                    JSONArray data = new JSONArray();

                    for (int i = 0; i < length; i++) {
                        JSONObject json = array.getJSONObject(i);
                        String downloadUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        String apkName = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadUrl);
                        // The cache directory name comes from a decoded key with a decoded
                        // default, resolved through ExternalCacheUpdateFiles so it matches where
                        // sDownloadApkByProgressRate saved the file.
                        File cacheDiectory = ExternalCacheUpdateFiles.getCacheDirectory(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));

                        File[] files = cacheDiectory.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // The expected name comes from
                                // ExternalCacheUpdateFiles.getDownloadFileName(apkName), and
                                // directories with that name are skipped.
                                if (file.getName().equals(ExternalCacheUpdateFiles.getDownloadFileName(apkName)) &&
                                        !file.isDirectory()) {
                                    boolean isZip = AppUtils2.isArchiveValid(AppDialogHelper.getApplication(), file.getAbsolutePath());
                                    if (isZip) {
                                        // The original request entry is echoed back, not a file
                                        // path, so the page can match results to what it asked
                                        // for.
                                        data.put(json);
                                    }
                                    // The scan stops at the first non-directory name match,
                                    // whether or not it passed the archive check.
                                    break;
                                }
                            }
                        }
                    }

                    JSONObject used = new JSONObject();
                    used.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                    handler.complete(used.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * Adds the current time under a decoded key, which changes the caller's object, then
     * compresses the JSON text with LzCodec and Base64-encodes it. NO_WRAP keeps the output on one
     * line without line breaks.
     */
    static String sSaveDateForCompress(JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());

            byte[] compress = LzCodec.compress(jsonObject.toString().getBytes(), 3);
            String compressData = new String(Base64.encode(compress, Base64.NO_WRAP), StandardCharsets.UTF_8);
            return compressData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the uncompressed JSON text is returned instead. It may already include
        // the timestamp if the put succeeded.
        return jsonObject.toString();
    }

    /**
     * The duration defaults to 500 milliseconds. Devices without a vibrator are skipped.
     */
    static void sVibrate(JSONObject jsonObject) {
        int duration = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 500);
        Vibrator vibrator = AppDialogHelper.getApplication().getSystemService(Vibrator.class);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    //endregion

}
