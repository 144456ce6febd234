/*
 * Starts the Sensors Analytics SDK and routes the app's events, user-profile fields and WebView
 * bridging through its shared instance. initAnalytics chooses a server URL by channel, configures
 * the SDK, starts it, registers super properties, then writes the device profile and tracks
 * installation, so it must run before the other methods rely on the shared instance. Every profile
 * write goes through setUserProfile, which adds a time field and then either sets the properties
 * once or overwrites them.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DateUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants2;
import unnamed.ServiceRouter;
import unnamed.AppConfig;

import wendu.dsbridge.DWebView;

public class SensorsAnalyticsHelper {

    public static final String defaultText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void initAnalytics(Application application) {

        String url;
        // Any channel other than the main one takes the first URL; only the main channel consults
        // isSpecialChannel to choose between the other two.
        String channelId = RequestParams.getChannelId(AppConfig.isDebug());
        if (!AppConstants2.mainChannelId.equals(channelId)) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isSpecialChannel()) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(url);
        // SDK logging is on only in debug builds.
        saConfigOptions.setAutoTrackEventType(3)
            .enableLog(AppConfig.isDebug());
        // When the stored-flag check returns false, collection is disabled before start, so the
        // SDK starts without collecting.
        if (!AppPrefs.getInstance().isFlagFalseStored()) {
            saConfigOptions.disableDataCollect();
        }
        // Start has to come before the sharedInstance calls below, which register properties and
        // send profile and install data.
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        // Super properties are attached to later events; any failure is swallowed, so start-up
        // continues with none registered.
        try{
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.channel);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.getDeviceId(application));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(application,application.getPackageName()));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.versionCode);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        } catch(Exception e){
        }
        // 上报设备信息
        reportDeviceProfile(application);

        trackAppInstall();

    }

    // True when the channel matches none of the excluded prefixes and names
    private static boolean isSpecialChannel() {
        String channel = AppConstants2.channel;
        return !channel.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Makes two profile writes: first set-once identity fields (channel, sub-channel, device id
     * and a combined id), then overwritable fields refreshed on each call.
     */
    public static void reportDeviceProfile(Context context) {
        String userId = ServiceRouter.getInstance().getAccountService().getUserId();
        String deviceId = RequestParams.getDeviceId(context);
        // TextUtils.isEmpty covers both null and "", so an anonymous user falls back to the device
        // id, and a logged-in user's id wins.
        String maxId = TextUtils.isEmpty(userId) ? deviceId : userId;
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.channel);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.subChannel);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), maxId);

            setUserProfile(properties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs in its own try block, so a JSON failure in the identity block still lets the
        // version and flag be written.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context,context.getPackageName()));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReflectiveFlagChecker.isSystemFlagEnabled());
            setUserProfile(properties, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event always goes to the SDK; only debug builds also log a pretty-printed copy, and JSON
     * errors there are ignored without affecting tracking.
     */
    public static void trackEvent(String eventName, JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        if(AppConfig.isDebug()){
            try{
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),JsonUtils.formatJson(object.toString()));
            } catch (JSONException jsonException){

            }
        }
    }

    public static void reserved() {
    }

    /**
     * Writes one value as set-once, so a later call with a different value does not replace the
     * first one recorded.
     */
    public static void reportProfileValue(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

            setUserProfile(properties,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackAppInstall() {
        // Runs on every initAnalytics call, with a fixed decoded string as the event argument.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * WebView与JS数据互通
     */
    public static void bindWebView(DWebView webView) {
        // A null WebView is ignored instead of being passed to the SDK.
        if(webView != null){
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * 设置用户信息
     * setOnce，重复设置的话会进行忽略处理
     * set，重复设置的话会进行覆盖处理
     */
    public static void setUserProfile(JSONObject properties, boolean setOnce) {
        // A null argument returns before any SDK call.
        if (properties == null) {
            return;
        }
        try {
            // The time field is written into the caller's own object and replaces any value
            // already under that key; if the put fails, neither profile call is made.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.getCurrentTime());

            if(setOnce){
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(properties);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
