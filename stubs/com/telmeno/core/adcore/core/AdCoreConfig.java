// Stand-in for the ad SDK's global settings (com.telmeno ad core): the app, debug / toast switches, channel, app key,
// launch activity, device ids. It reads the config given to j.a(app, config); a run or a test can set the rest.
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;

public class AdCoreConfig {
    private static final AdCoreConfig INSTANCE = new AdCoreConfig();
    private static Application application;
    private static MdidInfo mdidInfo;
    private static String userId;
    private static boolean toastEnabled;
    private static String signInUser;

    /** The launch options of the SDK. */
    public static class Params {
        public Class<?> getTargetActivityClass() {
            return j.b() != null ? j.b().aV() : null;
        }

        public String getOaid() {
            return mdidInfo != null ? mdidInfo.getOaid() : null;
        }
    }

    /** Net-layer options of the SDK. */
    public static class Config {
        private Class<?> interceptorClass;

        public Class<?> getInterceptorClass() {
            return interceptorClass;
        }

        public void setInterceptorClass(Class<?> interceptorClass) {
            this.interceptorClass = interceptorClass;
        }

        public boolean isLogEnabled() {
            return isDebugMode();
        }
    }

    private static final Params PARAMS = new Params();
    private static final Config CONFIG = new Config();

    public static AdCoreConfig getInstance() {
        return INSTANCE;
    }

    /** Makes sure the SDK knows the app (from the first activity-less caller on). */
    public static void init() {
        getApplication();
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            application = Utils.getApp();
        }
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Params getParams() {
        return PARAMS;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static void setMdidInfo(MdidInfo info) {
        mdidInfo = info;
    }

    public static String getChannel() {
        return j.k();
    }

    public static boolean isDebugMode() {
        return j.b() != null && j.b().isDebug();
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    public static boolean isToastEnabled() {
        return toastEnabled || isDebugMode();
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * WeChat / Alipay sign-in through the SDK. Neither app is on the device the stand-in runs on, so sign-in fails
     * (WeChat code -1, Alipay "not_installed") unless a run or a test says the user signs in (setSignInUser).
     */
    public static void callWxLoginAuthorize(Context context, IWxCallback callback) {
        callback.onWxLoginAuthorizeResult(new WxLoginResult(signInUser != null ? 0 : -1));
    }

    public static void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        if (signInUser != null) {
            callback.onLoginSuccessful(new AliLoginResult(signInUser + "-auth", signInUser));
        } else {
            callback.onLoginFailure("not_installed");
        }
    }

    public static void setSignInUser(String userId) {
        signInUser = userId;
    }

    public String getAppKey() {
        return j.b() != null ? j.b().getAppKey() : null;
    }

    public String getChannelId() {
        return getChannel();
    }

    /** The SDK works once the user agreed to the privacy terms. */
    public boolean isEnabled() {
        return j.isAgreed();
    }
}
