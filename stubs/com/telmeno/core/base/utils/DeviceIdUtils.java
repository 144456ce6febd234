// Stands in for the ad SDK's (com.telmeno.core, not served) device id helper: the device's ANDROID_ID.
package com.telmeno.core.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {
    @SuppressLint({"HardwareIds", "PrivateApi"})
    public static String getDeviceId() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
