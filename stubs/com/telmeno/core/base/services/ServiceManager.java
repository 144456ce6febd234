// Stand-in for the ad SDK's service locator (com.telmeno.core, not served). getService answers the implementation
// registered for a contract, or the SDK's own one (created once): the app as the ad core knows it, the ad-head user
// (kept in memory, its attribution time the install time), today's ad show/click counts and the SDK's own screens.
package com.telmeno.core.base.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.Response;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized void register(Class<?> type, Object service) {
        SERVICES.put(type, service);
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            if (type == IModuleSceneAdService.class) service = new ModuleSceneAdService();
            else if (type == IUserService.class) service = new UserService();
            else if (type == ISdkConfigService.class) service = new SdkConfigService();
            else if (type == ISupportService.class) service = new SupportService();
            else return null;
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }

    static class ModuleSceneAdService implements IModuleSceneAdService {
        public Application getApplication() {
            return AdCoreConfig.getApplication();
        }

        public boolean isDebug() {
            return AdCoreConfig.isDebugMode();
        }

        public boolean isOnlyPreInit() {
            return false;
        }

        public boolean isDisableAndroidId() {
            return false;
        }

        public String getPrdId() {
            return AdCoreConfig.getInstance().getAppKey();
        }

        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }
    }

    static class UserService implements IUserService {
        private WxUserLoginResult user;
        private boolean wxBound;
        private boolean aliBound;

        public synchronized WxUserLoginResult getWxUserInfo() {
            return user;
        }

        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            Application app = AdCoreConfig.getApplication();
            String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            synchronized (this) {
                user = new WxUserLoginResult(UUID.nameUUIDFromBytes(("head/" + device).getBytes()).toString(), "", "");
                AdCoreConfig.setUserId(user.getUserId());
            }
            WxUserLoginResult result = user;
            new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(result));
        }

        public synchronized boolean hasBindWxInfo() {
            return wxBound;
        }

        public synchronized boolean hasBindAliInfo() {
            return aliBound;
        }

        public long getUserAttributionTime() {
            try {
                Application app = AdCoreConfig.getApplication();
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
                return System.currentTimeMillis();
            }
        }
    }

    static class SdkConfigService implements ISdkConfigService {
        public int getAdShowTimes(Context context) {
            return context.getSharedPreferences("telmeno_sdk_config", Context.MODE_PRIVATE).getInt("ad_show_times", 0);
        }

        public int getAdClickTimes(Context context) {
            return context.getSharedPreferences("telmeno_sdk_config", Context.MODE_PRIVATE).getInt("ad_click_times", 0);
        }
    }

    static class SupportService implements ISupportService {
        final List<String> launches = new ArrayList<>();

        public void LaunchGeneralDialog(Context context, int color, String title, SceneAdPath path) {
            launches.add("general:" + title);
            if (context instanceof Activity) {
                new AlertDialog.Builder(context).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
            }
        }

        public void launchWithdrawActivity(Context context) {
            launches.add("withdraw");
        }
    }
}
