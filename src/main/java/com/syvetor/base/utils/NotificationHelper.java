/*
 * Helpers around notification permission. areNotificationsEnabled2 answers whether the app may
 * post notifications, using an AppOpsManager check found through reflection on API 19-23 and
 * NotificationManagerCompat on API 24 and above; isChannelEnabled checks one channel.
 * openNotificationSettings builds a settings intent whose action and extras depend on the device
 * model and API level, and opens the app details screen if launching fails. collapseStatusBar
 * calls a status bar method through reflection, with every reflective name taken from
 * StringDecoder at run time.
 */
package com.syvetor.base.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    /**
     * Decoded once when the class loads and shared by every call.
     */
    private static final String checkOpMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String allowedOpFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean areNotificationsEnabled2(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 19 there is no check, and notifications count as allowed.
        if (sdk >= 19) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                AppOpsManager mAppOps = context.getSystemService(AppOpsManager.class);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                int op = 0;
                Class appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethodName, int.class, int.class, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField(allowedOpFieldName);
                    // The field is static, so the Integer.class argument is ignored. Its int value
                    // is the operation code passed to the check.
                    op = (int) opPostNotificationValue.get(Integer.class);
                    // A result of 0 is AppOpsManager.MODE_ALLOWED. Any other mode, or any
                    // reflection failure, gives false.
                    return ((int) checkOpNoThrowMethod.invoke(mAppOps, op, uid, pkg) == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            } else {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        } else {
            return true;
        }
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;//8.0以下，返回true
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // A missing channel counts as enabled; only a channel whose importance is NONE is reported
        // off.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A model match takes priority over the API level branches below.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0以上
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // android 8.0以下
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the chosen settings screen cannot be started, the app details settings screen for
            // this package is opened instead.
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

    public static boolean isTargetModel() {
        // equals is called on the decoded string, so a null Build.MODEL simply yields false.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }


    public static void collapseStatusBar(Context context) {
        // Returns quietly when the named system service is not available.
        Object statusBarService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method collapse;
            // The method name differs between API 16 and lower and newer levels. Both variants
            // take no arguments.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            collapse.setAccessible(true);
            // Any reflection failure is printed, and the status bar is left as it was.
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
