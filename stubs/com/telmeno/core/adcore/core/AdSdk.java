// Stand-in for the ad SDK's (com.telmeno.core) entry points that the launch flow calls: the SDK is not served.
// The privacy agreement is a plain dialog with agree / disagree; activation needs a network connection.
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateCallback;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import java.util.ArrayList;
import java.util.List;

public final class AdSdk {

    private static final String PREFS = "telmeno_sdk";
    private static final String KEY_AGREED = "privacy_agreed";
    private static final List<String> LAUNCHES = new ArrayList<>();
    private static Context appContext;

    private AdSdk() {
    }

    /** Records an app launch from the given source. */
    public static void recordLaunch(String source) {
        synchronized (LAUNCHES) {
            LAUNCHES.add(source);
        }
    }

    public static List<String> getLaunches() {
        synchronized (LAUNCHES) {
            return new ArrayList<>(LAUNCHES);
        }
    }

    /** Asks for the privacy agreement once; a refusal closes the screen. */
    public static void checkPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        appContext = activity.getApplicationContext();
        SharedPreferences prefs = prefs(activity);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            callback.onAgreed();
            return;
        }
        callback.onActionRecord(0);
        new AlertDialog.Builder(activity)
                .setTitle("Privacy agreement")
                .setMessage("Please read and agree to the user agreement and the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onActionRecord(1);
                    callback.onAgreed();
                })
                .setNegativeButton("Disagree", (dialog, which) -> {
                    callback.onActionRecord(2);
                    activity.finish();
                })
                .show();
    }

    /** Activates the device with the ad server; answers 200 when a network is there, else fails. */
    public static void deviceActivate(int permissionState, DeviceActivateCallback callback) {
        boolean online = isOnline();
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        DeviceActivateBean bean = new DeviceActivateBean(online ? 200 : -1, "", 0, manager.isNatureChannel());
        if (online) {
            com.telmeno.core.deviceActivate.f.a().setActivated(true);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onActivate(bean));
    }

    private static boolean isOnline() {
        if (appContext == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
