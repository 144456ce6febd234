/*
 * Wraps PackageManager and ActivityManager queries, plus a few start and notification actions, for
 * this app or for another package given by name. Most methods catch exceptions and return a
 * default such as false, 0, an empty string or null instead of throwing. The task and process
 * checks do not catch, and they depend on the lists the system returns. showNotification posts a
 * notification and starts a background thread that cancels the same tag and id two seconds later.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.ProcessUtils;

/**
 * App相关的工具类
 * <ul>
 * <li>判断App是否安装</li>
 * <li>启动App</li>
 * <li>判断App是否在前台</li>
 * <li>获取App图标</li>
 * <li>获取Apk文件信息</li>
 * </ul>
 */
public class AppUtils2 {

    /**
     * check app installed or not by package name
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageInfo pi = null;
        try {
            // getPackageInfo throws when the package is not installed. The exception is swallowed,
            // pi stays null, and the method returns false.
            pi = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {

        }
        if (pi != null) {
            return true;
        }
        return false;
    }

    /**
     * 根据包名启动app
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean launchSuccess = false;
        // Any exception while resolving or starting the launch intent is printed and leaves
        // launchSuccess false.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
            launchSuccess = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return launchSuccess;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showNotification(int iconResId, Context context, String title, String content) {
        try {
            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The app name serves as the channel id, the channel name and the notification tag.
            final String tag = context.getString(R.string.app_name);
            // Notification channels exist only from Android O onward. Older versions skip this
            // step and the builder's channel id has no effect there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(tag, tag, NotificationManager.IMPORTANCE_HIGH));
            }
            Notification notification = new NotificationCompat.Builder(context, tag)
                    .setSmallIcon(iconResId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();

            // A fixed id together with the fixed tag means each call replaces the notification
            // this helper posted before, rather than adding another.
            final int id = 65670;
            notificationManager.notify(tag, id, notification);
            // The posted notification is also handed to PushAutoTrackHelper for analytics
            // tracking.
            PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);

            // Remove the notification again after two seconds
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the code still goes on to cancel the
                        // notification.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The tag is rebuilt from the app name so the cancel matches the same tag and
                    // id posted above.
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();

        }catch (Exception e){
        }

    }

    public static int getVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // Returns 0 when the lookup fails, for example when the package is not installed.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // The empty string is returned only when the lookup throws. A successful lookup
            // returns whatever versionName the package holds.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    /**
     * 返回app图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName))
            return null;
        PackageManager pm = context.getPackageManager();
        try {
            // Returns null for a missing package through the catch below, just as it does for a
            // null context or an empty name.
            return pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 返回app名称
     */
    public static String getAppName(Context context, String pkgName) {
        String names = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Returns null when the package cannot be found, because names keeps its initial
            // value.
            names = pm.getApplicationInfo(pkgName, 0).loadLabel(pm).toString();
        } catch (Exception e) {
        }
        return names;
    }

    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // Looks at up to 10 tasks. On recent Android versions getRunningTasks returns only the
        // caller's own tasks.
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
        String pkgName = context.getPackageName();
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            int tempIndex = 0;
            // Picks the first task whose top or base activity belongs to this app. If none match,
            // tempIndex stays 0 and the first task's top activity is reported.
            for (int i = 0; i < runningTaskInfos.size(); i++) {
                if(runningTaskInfos.get(i).topActivity.getPackageName().equals(pkgName) ||
                        runningTaskInfos.get(i).baseActivity.getPackageName().equals(pkgName)){
                    tempIndex = i;
                    break;
                }
            }
            return runningTaskInfos.get(tempIndex).topActivity.getClassName();
        }
        // Returns null when the system returns no task list or an empty one.
        return null;
    }

    /**
     * 判断app是否运行在前台
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        // Only the most recent task is checked, and an empty list gives false.
        List<RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (!taskInfoList.isEmpty() && taskInfoList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static void bringAppToFront(Context context) {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        // Scans up to 50 tasks and moves the first one topped by this app to the front.
        // moveTaskToFront needs the REORDER_TASKS permission.
        List<RunningTaskInfo> taskInfoList = manager.getRunningTasks(50);
        for (RunningTaskInfo aTaskInfoList : taskInfoList) {
            if (aTaskInfoList.topActivity.getPackageName().equals(context.getPackageName())) {
                manager.moveTaskToFront(aTaskInfoList.id, 0);
                break;
            }
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        List<RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (RunningAppProcessInfo aProcessInfoList : processInfoList) {
            // A process counts only if it is foreground and its name equals the application's main
            // process name. A foreground secondary process therefore does not count.
            if (aProcessInfoList.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && aProcessInfoList.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static Boolean isArchiveValid(Context context, String archiveFilePath) {
        String pkgName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageArchiveInfo parses the file at the given path. It returns null for a file
            // it cannot parse, which leaves pkgName empty and makes the result false.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                pkgName = applicationInfo.packageName;
            }
        } catch (Exception e) {
        }
        // The boxed result is never null. It is true only when a non-empty package name was read
        // from the archive.
        return !TextUtils.isEmpty(pkgName);
    }

}
