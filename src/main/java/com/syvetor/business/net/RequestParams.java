/*
 * Builds the pieces of network requests: URL strings made from a resolved host, a path and query
 * parts ending in the current time, JSON bodies describing the device, app and account with an MD5
 * signature, and wrappers that nest a payload beside fixed fields. Host resolution is shared:
 * getBasePrefix, getServerHost and getBaseHost start from built-in constants and, when the
 * caller's flag is set, consult the host stored in HostSettings. Several methods pass
 * AppConfig.isDebug() as that flag, so release builds ignore a stored host unless the built-in one
 * is empty. All members are static and keep no state of their own; field names and separators are
 * decoded through StringDecoder at each call.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.orderjson.OrderedJsonObject;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppConstants2;
import unnamed.AppInfoProvider;
import unnamed.DeviceInfoUtils;
import unnamed.ResourceHelper;
import unnamed.ServiceRouter;

public class RequestParams {

    /**
     * Resolves the host with getBasePrefix, so with useOverride set a non-empty stored host
     * replaces the built-in one.
     */
    public static String buildSignedKey(int code, String path, boolean useOverride) {
        String host = getBasePrefix(useOverride);
        return buildSignedKeyWithHost(code, path, host, useOverride);
    }

    /**
     * Same key layout as buildSignedKey, but the host comes from getServerHost, which maps the
     * stored host onto one of its decoded values.
     */
    public static String buildSignedKeyAlt(int code, String path, boolean useOverride) {
        String host = getServerHost(useOverride);
        return buildSignedKeyWithHost(code, path, host, useOverride);
    }

    /**
     * Same key layout, with the host taken from getDefaultPath.
     */
    public static String buildSignedKeyDefault(int code, String path, boolean useOverride) {
        String host = getDefaultPath(useOverride);
        return buildSignedKeyWithHost(code, path, host, useOverride);
    }

    /**
     * Concatenates host and path, then decoded separators each followed by a value: the code, the
     * flag, a literal 0 and the current time in milliseconds. Because the clock is read at each
     * call, two calls give different strings unless they fall in the same millisecond.
     */
    public static String buildSignedKeyWithHost(int code, String path, String host, boolean useOverride) {
        StringBuilder builder = new StringBuilder();
        builder.append(host);
        builder.append(path);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(code);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is written inverted: useOverride true writes 0, false writes 1.
        builder.append(useOverride ? 0 : 1);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append("0");
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * Variant that takes a caller-built tail instead of a numeric code; the host again comes from
     * getBasePrefix.
     */
    public static String buildSignedKeyByPrefix(String tail, String path, boolean useOverride) {
        String prefix = getBasePrefix(useOverride);
        return buildSignedKeyWithParts(prefix, tail, path, useOverride);
    }

    public static String buildSignedKeyWithParts(String prefix, String tail, String path, boolean useOverride) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        // Nothing is inserted between path and tail, so the tail must carry its own leading
        // separator if one is needed.
        builder.append(path);
        builder.append(tail);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(useOverride ? 0 : 1);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append("0");
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(System.currentTimeMillis());
        return builder.toString();
    }

    // Uses the configured host override when enabled and non-empty.
    public static String getBasePrefix(boolean useOverride) {
        // Example: flag false and a non-empty keyQQ return keyQQ untouched; flag true with an
        // empty stored host also returns keyQQ.
        String prefix = AppConstants2.keyQQ;
        String detail;
        // An empty built-in host (a hidden or unset key) leaves no URL: the host setting stands in then too.
        if (useOverride || prefix.isEmpty()) {
            detail = HostSettings.getInstance().getHost();
            if (!detail.isEmpty()) {
                prefix = detail;
            }
        }

        return prefix;
    }

    /**
     * With useOverride false the stored host is ignored and keyR is returned.
     */
    public static String getServerHost(boolean useOverride) {
        String fallback = AppConstants2.keyR;
        if (!useOverride) {
            return fallback;
        } else {
            String host = HostSettings.getInstance().getHost();
            if (!host.isEmpty()) {
                // Checks run in order and the first decoded substring found in the stored host
                // picks the returned value; a host matching none, or an empty host, falls back to
                // keyR.
                if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            return fallback;
        }
    }

    /**
     * Like getBasePrefix, but one specific stored value is swapped for another decoded value
     * before use, and an empty result reverts to keyQQ, which can itself be empty.
     */
    public static String getBaseHost(boolean useOverride) {
        String result = AppConstants2.keyQQ;
        String host;
        // An empty built-in host (a hidden or unset key) leaves no URL: the host setting stands in then too.
        if (useOverride || result.isEmpty()) {
            String stored = HostSettings.getInstance().getHost();
            host = stored;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(stored)) {
                host = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            result = host;
            if (host.isEmpty()) {
                result = AppConstants2.keyQQ;
            }
        }

        return result;
    }

    /**
     * Returns one decoded constant; no stored host is read.
     */
    public static String getDefaultPath(boolean useOverride) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Plain host plus path, with no query parts or timestamp appended.
     */
    public static String prefixWithBase(String path, boolean useOverride) {
        StringBuilder builder = new StringBuilder();
        builder.append(getBasePrefix(useOverride));
        builder.append(path);
        return builder.toString();
    }

    /**
     * Returns null when ServiceRouter has no account service.
     */
    public static String getAccountId() {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return service != null ? service.getUserId() : null;
    }

    // The looked-up service is not used; this value is always null.
    public static String getOptionalIdB(Context context) {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    // The looked-up service is not used; this value is always null.
    public static String getOptionalIdC(Context context) {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    /**
     * Resolves through getBaseHost with the debug flag, so release builds get keyQQ unless it is
     * empty.
     */
    public static String getFixedMinusOne(Context context) {
        return getBaseHost(AppConfig.isDebug());
    }

    /**
     * Default options: no separate plain device id, but the encrypted id and the device-id part of
     * the signature are included.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        return buildDeviceInfoOpt(context, false);
    }

    public static JSONObject buildDeviceInfoOpt(Context context, boolean includePlainId) {
        return buildDeviceInfoFull(context, includePlainId, true);
    }

    /**
     * Fills a JSON object field by field; a null context yields an empty object, and a
     * JSONException stops filling but keeps the fields already put. The device id is written only
     * when includeDeviceId is set, and additionally in plain form only when includePlainId is set
     * too.
     */
    public static JSONObject buildDeviceInfoFull(Context context, boolean includePlainId, boolean includeDeviceId) {
        JSONObject info = new JSONObject();
        if (null != context) {
            try {
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getConfigId());
                if (includePlainId && includeDeviceId) {
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceId(context));
                }

                if (includeDeviceId) {
                    try {
                        // If AES encryption throws, the same key receives the unencrypted id so
                        // the field is still filled.
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(getDeviceId(context)));
                    } catch (Exception e) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceId(context));
                    }
                }

                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoProvider.get(context));
                IAccountService service = ServiceRouter.getInstance().getAccountService();
                // JSONObject.put with a null value removes the key, so a missing account service
                // or token leaves this field out rather than writing null.
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), service != null ? service.getToken() : null);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.keyNN);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneName());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneId());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getScreenSize(context));
                if (null != getOptionalIdC(context)) {
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOptionalIdC(context));
                }

                if (null != getOptionalIdB(context)) {
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOptionalIdB(context));
                }

                // getAccountId can return null; the field is then omitted for the same reason as
                // the token.
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountId());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getNetworkType(context));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getCachedIdentifier(context));
                MdidInfo mdidInfo = AdCoreConfig.getMdidInfo();
                // Each ad identifier is added only when the ad core has one; either may be absent
                // independently.
                if (mdidInfo != null) {
                    if (mdidInfo.getOaid() != null) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getOaid());
                    }

                    if (mdidInfo.getCdid() != null) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                    }
                }

                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceHelper.getInstance().query(AppDialogHelper.getApplication().getResources()));
                // Read once so the timestamp field and the signed string use the same value;
                // reading the clock twice could make the signature disagree with the sent time.
                long timestamp = System.currentTimeMillis();
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                // Signature: lower-case MD5 over the key parts, device id and timestamp.
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                builder.append(AppConstants2.keyNN);
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Without includeDeviceId the id is left out of the signed string as well as the
                // body, so both stay consistent.
                if (includeDeviceId) {
                    builder.append(getDeviceId(context));
                }

                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                builder.append(timestamp);
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String signature = HashUtils.stringMd5(builder.toString()).toLowerCase();
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    /**
     * In debug builds a non-empty value stored in PropertyStore takes the place of the device id;
     * otherwise, or when that value is null or empty, the Android id from DeviceInfoUtils is used.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (AppConfig.isDebug()) {
            String stored = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(stored)) {
                deviceId = stored;
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getAndroidId(context);
        }

        return deviceId;
    }

    // On failure the original payload is returned unwrapped.
    public static JSONObject wrapJsonPayload(JSONObject payload, boolean useOverride) {
        // Nests the payload under a decoded key beside a constant 0 and the override flag, written
        // inverted as in the signed keys (true gives 0).
        JSONObject wrapper = new JSONObject();

        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), useOverride ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
            return wrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return payload;
        }
    }

    // On failure the original payload is returned unwrapped.
    public static OrderedJsonObject wrapOrderPayload(OrderedJsonObject payload, boolean useOverride) {
        // Same three fields as wrapJsonPayload, added in the same order to an OrderedJsonObject.
        OrderedJsonObject wrapper = new OrderedJsonObject();

        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), useOverride ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
            return wrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return payload;
        }
    }

    public static JSONObject buildWrappedDeviceInfo(Context context) {
        return buildWrappedDeviceInfoFull(context, true);
    }

    /**
     * Wraps buildDeviceInfoFull with includePlainId false, so the separate plain-id field is never
     * added, under one decoded key; on a JSONException the returned wrapper is empty.
     */
    public static JSONObject buildWrappedDeviceInfoFull(Context context, boolean includeDeviceId) {
        JSONObject wrapper = new JSONObject();

        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildDeviceInfoFull(context, false, includeDeviceId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wrapper;
    }

    /**
     * Uses the debug flag rather than a parameter for the host and, unlike buildSignedKeyWithHost,
     * writes no flag or 0 segment: host, path, decoded parts, the code, more decoded parts, then
     * the current time.
     */
    public static String buildTimedKey(int code, String path) {
        String prefix = getBasePrefix(AppConfig.isDebug());
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(path);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(code);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * Appends a decoded separator and the current milliseconds only when the URL lacks a decoded
     * marker, so a URL that already has it comes back unchanged; null passes through.
     */
    public static String appendTimestamp(String url) {
        if (url != null) {
            StringBuilder builder;
            if (!url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                builder = new StringBuilder();
                builder.append(url);
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                builder.append(System.currentTimeMillis());
                return builder.toString();
            } else {
                return url;
            }
        } else {
            return url;
        }
    }

    /**
     * Compares the resolved base host with a decoded constant; in debug builds the stored host
     * decides, in release builds keyQQ does unless it is empty.
     */
    public static boolean isTestServer() {
        return getBasePrefix(AppConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same test against another decoded constant.
     */
    public static boolean isPreServer() {
        return getBasePrefix(AppConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same test against a third decoded constant.
     */
    public static boolean isFlavorC() {
        return getBasePrefix(AppConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** The app's channel (the one the request header carries). */
    public static String getChannelId(boolean useOverride) {
        return AppInfoProvider.get(AppDialogHelper.getApplication());
    }

    /**
     * Release builds report the built-in versionCode; debug builds report the int kept in AppPrefs
     * instead.
     */
    public static int getConfigId() {
        return !AppConfig.isDebug() ? AppConstants2.versionCode : AppPrefs.getInstance().getStoredIntValue();
    }
}
