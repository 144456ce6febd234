/*
 * Static helpers that answer permission-style checks, read installed-package and device details,
 * show modal dialogs and keep one stored id. The four permission getters pass the Application from
 * getApplication to checkPermission. There, when AppConfig.isEnabled() is true, a value read from
 * PropertyStore can decide the answer before the final installed-package check. The dialog
 * builders wire button handlers that call back to the caller, can finish the hosting Activity and
 * can open this app's settings screen through openAppSettings. Each button does its own work
 * before the click is passed to the tracking call.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ServiceRouter;
import unnamed.AppConfig;

public class AppDialogHelper {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AppDialogHelper() {
    }

    public static Application getApplication() {
        // Helpers that take no context use this Application, taken from the router's app listener.
        return ServiceRouter.getInstance().getAppListener().getApplication();
    }

    /** WeChat authorisation needs WeChat installed. */
    public static boolean isWeixinAuthAvailable(Context context) {
        // Creates an API object for the configured app id and reports whether its client app is
        // installed.
        return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, unnamed.AppConstants2.WECHAT_APP_ID).isWXAppInstalled();
    }

    /** Alipay authorisation needs the Alipay app installed. */
    public static boolean isAlipayAuthAvailable() {
        // Checks by exact package name through the shared installed-package lookup.
        return AppUtils2.isAppInstalled(getApplication(), "com.eg.android.AlipayGphone");
    }

    public static boolean isStoragePermissionGranted() {
        return AppDialogHelper.checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isPhonePermissionGranted() {
        return AppDialogHelper.checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPermission(Context context) {
        return AppDialogHelper.checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isLocationPermissionGranted() {
        return AppDialogHelper.checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * When AppConfig.isEnabled() is false, the result is whatever AppUtils2.isAppInstalled returns
     * for the given string. When it is true, the string is mapped to one of four slots, and a
     * stored value for that slot can return true or false directly.
     */
    public static boolean checkPermission(Context context, String permission) {
        // A stored value may force the result before the real check runs.
        if (AppConfig.isEnabled()) {
            int index = -1;
            // The hashCode switch narrows the choice, and equals confirms it, because different
            // strings can share a hash code. A string that matches no case leaves index at -1.
            switch (permission.hashCode()) {
                case -973170826:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            String granted;
            // Each slot reads its own PropertyStore key with its own default. Index -1 sets
            // granted to the empty literal instead of reading the store.
            switch (index) {
                case 0:
                    granted = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 1:
                    granted = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 2:
                    granted = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 3:
                    granted = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                default:
                    granted = "";
            }
            // Only an exact match with one of the two decoded values returns early. When granted
            // equals neither, control falls through to the installed-package check.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(granted)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(granted)) {
                return false;
            }
        }
        return AppUtils2.isAppInstalled(context, permission);
    }

    /**
     * The positive button tells the permission library to request again, and the negative one
     * tells it not to. In both, shouldRequest.again runs before the click is tracked.
     */
    public static void showRationaleDialog(Activity activity, String message, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(message)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .show();
    }

    public static void showMessageDialog(final Context context, final String message) {
        showDialogWithOptionalExit(context, message, false);
    }

    /**
     * Both buttons dismiss the dialog and, when exitOnClose is set, finish the Activity behind
     * context. Only the positive button also opens the settings screen.
     */
    public static void showDialogWithOptionalExit(final Context context, final String message, final boolean exitOnClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (exitOnClose) {
                    // When context does not resolve to an Activity, this returns null and nothing
                    // is finished.
                    Activity activityByContext = ActivityUtils.getActivityByContext(context);
                    if (activityByContext != null) {
                        activityByContext.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (exitOnClose) {
                    Activity activityByContext = ActivityUtils.getActivityByContext(context);
                    if (activityByContext != null) {
                        activityByContext.finish();
                    }
                }
                // Runs after the Activity may have been finished. That is fine, because
                // openAppSettings uses the Application context rather than the Activity.
                AppDialogHelper.openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        // With cancelable set to false, a back press cannot close the dialog, so a button, and its
        // steps, must be chosen.
        builder.setCancelable(false);
        builder.show();
    }

    public static void openAppSettings() {
        Context context = AppDialogHelper.getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is a decoded prefix followed by this app's package name.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        // The launch comes from the Application context, which has no task of its own, so a new
        // task is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(String apkPath, Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(apkPath);
        // FileUriUtils sets the intent's data for the file, using a decoded type string and a
        // false flag. The launch then goes through startActivitySafely.
        FileUriUtils.setIntentData(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    /**
     * Maps package name to label for installed non-system packages. A null context returns an
     * empty map. Passing 0 to getInstalledPackages requests no extra package details.
     */
    public static Map<String, String> getUserAppLabels(Context context) {
        Map<String, String> appLabels = new HashMap<>();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM. For example, flags 0x3 & 1 = 1, so that
                // package is skipped, while flags 0x2 & 1 = 0, so it is kept.
                if ((packageInfo.applicationInfo.flags & 1) <= 0) {
                    String packageName = packageInfo.packageName;
                    CharSequence applicationLabel = packageManager.getApplicationLabel(installedPackages.get(i).applicationInfo);
                    // Packages whose label equals their package name are left out of the map.
                    if (!applicationLabel.equals(packageName)) {
                        appLabels.put(packageName, String.valueOf(applicationLabel));
                    }
                }
            }
        }
        return appLabels;
    }

    public static String[] getDeviceIdAndMac(Context context) {
        // Slot 0 holds the device id and slot 1 the MAC address. A null context returns both slots
        // as null.
        String[] deviceIdAndMac = new String[2];
        if (context != null) {
            // An exception leaves the failed slot and any later slot null. If the device id call
            // throws, neither value is set; if only the MAC call throws, the id is kept.
            try {
                deviceIdAndMac[0] = DeviceConfig.getDeviceId(context);
                deviceIdAndMac[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceIdAndMac;
    }

    public static String getStoredUniqueId() {
        SharedPrefs prefs = SharedPrefs.getInstance(getApplication());
        String uniqueId = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                "");
        // A missing or empty stored value counts as no id, so a new one is generated and saved.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = generateRandomId();
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
            // The save is committed asynchronously and the new id is returned without waiting.
            // Later calls read the stored value instead of generating again.
            prefs.commitAsync();
        }
        return uniqueId;
    }

    /**
     * Builds the id from the current time in milliseconds followed by five random digits from 0 to
     * 9. For example, time 123456 and digits 4, 0, 7, 1, 9 give "12345640719".
     */
    private static String generateRandomId() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis()));
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
