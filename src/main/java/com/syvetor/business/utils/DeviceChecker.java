/*
 * Runs three device checks: su binaries at fixed paths, build properties typical of emulators, and
 * an attached debugger. The results come back as a boolean, a JSON breakdown or a state code.
 * Every call reruns the checks, because nothing is cached.
 */
package com.syvetor.business.utils;

import android.os.Build;
import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Checks the device for what the ad SDK treats as abnormal: root, an emulator, an attached debugger.
 */
public final class DeviceChecker {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_ABNORMAL = 2;

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/su"};

    private DeviceChecker() {
    }

    private static boolean isRooted() {
        // A single existing path is enough to count as rooted, and the scan stops at the first
        // hit.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulator() {
        // Any one match counts: a fingerprint that starts with generic or contains emulator, an
        // emulator-like model string, or goldfish or ranchu hardware.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static boolean isAbnormal() {
        return isRooted() || isEmulator() || Debug.isDebuggerConnected();
    }

    /** The checks and their results, as JSON. */
    public static String getCheckResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("root", isRooted());
            result.put("emulator", isEmulator());
            result.put("debugger", Debug.isDebuggerConnected());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static int getCheckState() {
        // Abnormal maps to 2 and normal maps to 1.
        return isAbnormal() ? STATE_ABNORMAL : STATE_NORMAL;
    }
}
