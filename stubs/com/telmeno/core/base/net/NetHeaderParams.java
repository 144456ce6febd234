// Stands in for the ad SDK's (com.telmeno.core, not served) common request header: device and app facts.
package com.telmeno.core.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetHeaderParams {
    private NetHeaderParams() {
    }

    public static JSONObject create(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put("pkg", context.getPackageName());
            header.put("deviceId", NetUtils.getAndroidId(context));
            header.put("model", Build.MODEL);
            header.put("sdk", Build.VERSION.SDK_INT);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                header.put("version", info.versionName);
            } catch (Exception ignored) {
                header.put("version", "");
            }
        } catch (JSONException ignored) {
        }
        return header;
    }
}
