// Stand-in for Umeng Share's UMShareAPI (not served by any registry). Takes a share or an authorisation request,
// checks that the target platform's app is installed, records what went out and answers through the caller's
// listener on the main thread, as the SDK does on return from the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShareAction> shareHistory = new ArrayList<>();
    private final Set<SHARE_MEDIA> authorized = new HashSet<>();
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /** Shares the action's content on its platform. */
    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.getPlatform();
        ShareContent content = action.getShareContent();
        if (listener == null) {
            listener = new UMShareListener() {
                public void onStart(SHARE_MEDIA p) { }
                public void onResult(SHARE_MEDIA p) { }
                public void onError(SHARE_MEDIA p, Throwable t) { }
                public void onCancel(SHARE_MEDIA p) { }
            };
        }
        final UMShareListener l = listener;
        if (platform == null) {
            handler.post(() -> l.onError(null, new IllegalArgumentException("no share platform")));
            return;
        }
        l.onStart(platform);
        if (!isInstall(activity, platform)) {
            handler.post(() -> l.onError(platform, new IllegalStateException(platform + " is not installed")));
        } else if (content == null || (TextUtils.isEmpty(content.mText) && content.mMedia == null)) {
            handler.post(() -> l.onError(platform, new IllegalArgumentException("empty share content")));
        } else {
            shareHistory.add(action);
            handler.post(() -> l.onResult(platform));
        }
    }

    /** Authorises with the platform and hands back the user's profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            handler.post(() -> listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new IllegalStateException(platform + " is not installed")));
            return;
        }
        String appId = String.valueOf(PlatformConfig.getAppId(platform));
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = UUID.nameUUIDFromBytes((appId + "/" + device).getBytes()).toString().replace("-", "");
        String unionId = UUID.nameUUIDFromBytes(("union/" + device).getBytes()).toString().replace("-", "");
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", unionId);
        profile.put("openid", openId);
        profile.put("unionid", unionId);
        profile.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        profile.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        profile.put("expiration", String.valueOf(System.currentTimeMillis() + 7200_000L));
        profile.put("name", "user" + openId.substring(0, 6));
        profile.put("gender", "");
        profile.put("iconurl", "");
        profile.put("city", "");
        profile.put("province", "");
        authorized.add(platform);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile));
    }

    /** Removes the platform's authorisation. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    /** Results come back at once in this stand-in, so nothing waits on the platform's activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The shares that went out, oldest first. */
    public List<ShareAction> getShareHistory() {
        return shareHistory;
    }
}
