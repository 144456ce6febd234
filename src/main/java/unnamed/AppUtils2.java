/*
 * Static Android helpers that read installed-app data from the package manager (install state,
 * versions, labels, icons, install time), find the current process name, and build or fire intents
 * for URIs, packages and files. Every method stamps a start time and, at each return point, prints
 * the elapsed milliseconds plus a decoded suffix only when they exceed a fixed threshold. Most
 * lookups catch exceptions and fall back to false, 0, "" or null instead of throwing. The only
 * shared state is a static cache of the first install time. Several launchers go through
 * startActivitySafely, and startFileIntent builds its intent with createFileIntent before
 * launching it that way.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class holds no instance state, so callers use it without
 * constructing it.
 */
public class AppUtils2 {
    /**
     * Cache for getFirstInstallTime, where 0 means not loaded yet; a failed lookup leaves it 0 so
     * the next call queries again. The field is neither volatile nor locked, so simultaneous first
     * calls may each query the package manager.
     */
    private static long cachedInstallTime = 0L;

    /**
     * 判断本机是否有能处理预设uri的页面
     */
    public static boolean hasActivityForPresetUri(Context context) {
        // Start stamp for the elapsed-time check done just before returning; the same
        // stamp-then-compare pattern wraps every method below.
        long startTime = System.currentTimeMillis();
        // Both the URI and the action come from StringDecoder, so the handler being probed is
        // fixed in code rather than chosen by the caller.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                uri);
        // resolveActivity yields null when no activity matches, so this only probes for a handler
        // and never starts anything.
        boolean result = intent.resolveActivity(context.getPackageManager()) != null;

        long elapsedTime = System.currentTimeMillis() - startTime;
        // The printout happens only when the elapsed time is greater than this fixed threshold;
        // below it the method returns silently.
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 判断app是否已经安装
     *
     * @param context     上下文，如果传null会直接返回false
     * @param packageName 包名，如果传null会直接返回false
     *
     * @return 安装了返回true
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        // A null context or package name skips the lookup entirely and falls to the plain false
        // return at the end.
        if (context != null && packageName != null) {
            PackageInfo packageInfo = null;
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // empty catch leaves packageInfo null so the result is false rather than an exception.
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            result = packageInfo != null;

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        // Reached only when context or packageName was null.
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return false;
    }

    public static boolean openUrl(Context context, String url) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        // A null url returns false before parsing, so Uri.parse never sees null.
        if (url == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), uri);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application context
            // start the page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity throws ActivityNotFoundException when nothing handles the URI; the
            // catch prints it and result stays false, so callers get false instead of a crash.
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 获取app版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        int result = 0;
        try {
            // Any failure, including a missing package or a null context raising
            // NullPointerException, is caught and the method returns 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the legacy int field; it is read as-is with no use of the long
            // version code.
            result = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 获取app版本名
     */
    public static String getVersionName(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // "" is the default only for the failure path; on success the package's versionName is
        // returned unchanged and may itself be null when the package declares none.
        String result = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            result = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true once startActivity returns without throwing, and false when it throws, for
     * example when no activity matches the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long startTime = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // The failure path does its own timing check before returning false, so the check
            // after the try block only runs on success.
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    public static String getProcessName(Context context) {
        long startTime = System.currentTimeMillis();

        // Application.getProcessName exists only from API 28; older devices, or an empty result,
        // fall through to reading a file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1679640956337L) { // 如果耗时过多
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return processName;
            }
        }

        try {
            // The file path is assembled from two decoded parts placed around the current pid, so
            // each process reads its own entry.
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(
                    new File(StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            android.os.Process.myPid() +
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}))));
            // readLine returns null on an empty file, and trim then throws NullPointerException;
            // the catch below absorbs that and the method moves on to the ActivityManager lookup.
            String line = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            // An empty line is not accepted as a name; control falls through to the next strategy.
            if (!TextUtils.isEmpty(line)) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1679640956337L) { // 如果耗时过多
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Third strategy: scan the running app processes for the entry whose pid equals this
        // process's pid.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // getRunningAppProcesses may return null; only in that case is the reflection lookup
        // tried.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
                if (appProcessInfo.pid == pid) {
                    String result = appProcessInfo.processName;

                    long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1679640956337L) { // 如果耗时过多
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return result;
                }
            }

            // The list was present but had no entry for this pid, so null is returned without
            // trying reflection.
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        } else {
            // Last resort when the process list itself was null; this may also be null.
            String result = getProcessNameByReflection();

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }
    }

    /**
     * Looks up a decoded class name through Application's class loader without initializing it
     * (the false argument), fetches a decoded no-argument declared method, and invokes it
     * statically with a null receiver.
     */
    public static String getProcessNameByReflection() {
        long startTime = System.currentTimeMillis();

        String ret = null;
        try {
            Class<?> targetClass = Class.forName(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}), false, Application.class.getClassLoader());
            Method targetMethod = targetClass.getDeclaredMethod(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // setAccessible lets the call reach a method that is not public.
            targetMethod.setAccessible(true);
            Object invokeResult = targetMethod.invoke(null);
            // A result that is not a String, including null, leaves ret null.
            if (invokeResult instanceof String) {
                ret = (String) invokeResult;
            }
        } catch (Throwable e) {
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return ret;
    }

    /**
     * 获取默认的外置储存root目录
     */
    public static String getExternalStorageRoot() {
        long startTime = System.currentTimeMillis();

        // The storage state is compared case-insensitively with a decoded string; on a match the
        // external storage directory path is returned, otherwise null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            String result = Environment.getExternalStorageDirectory().toString();

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    /**
     * 用包名拼成的uri打开页面，无法处理时换用另一个uri重试
     */
    public static void openPackageUri(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // The first URI is a decoded prefix with the package name appended; a null packageName is
        // concatenated as the text "null" by Java string rules.
        Uri uri = Uri.parse(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) +
                        packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent is started only after resolveActivity finds a handler, so an unmatched URI
        // never reaches startActivity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // Fallback: the same intent gets a second decoded prefix and is resolved again; if
            // that also fails, nothing is launched and the caller is not told.
            uri = Uri.parse(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            packageName);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Same two-step resolve-then-fallback structure as openPackageUri, with the app's own package
     * name appended to each decoded prefix instead of a caller-supplied one.
     */
    public static void openOwnPackageUri(Context context) {
        long startTime = System.currentTimeMillis();

        Uri uri = Uri.parse(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) +
                        context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            uri = Uri.parse(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            context.getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // When neither URI resolves the method ends without launching anything and returns no
            // status.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns true only if startActivity returns normally; any exception becomes false.
     */
    public static boolean launchApp(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            // getLaunchIntentForPackage returns null for a package that is missing or has no
            // launchable activity, and that value goes straight to startActivity with no null
            // check, relying on the catch below.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * Checks whether an explicit component names an activity the package manager can match; null
     * arguments return false.
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();

        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();

                // An intent carrying only the component is enough for queryIntentActivities to
                // match that one activity.
                Intent probeIntent = new Intent();
                probeIntent.setComponent(componentName);

                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(probeIntent, 0);
                // A non-empty match list means the activity exists and is visible to this app.
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1679640956337L) { // 如果耗时过多
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return false;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // Null context or package name returns null without a lookup.
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Throws NameNotFoundException when the package is missing; that case is printed
                // and yields null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                // loadIcon may decode a large bitmap, so OutOfMemoryError is caught as well and
                // also yields null, with nothing printed.
                Drawable result = applicationInfo.loadIcon(packageManager);
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1679640956337L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();
        if (context != null && componentName != null) {
            try {
                // getActivityIcon throws NameNotFoundException when the component is missing; that
                // and OutOfMemoryError both lead to null.
                Drawable result = context.getPackageManager().getActivityIcon(componentName);
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1679640956337L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    public static int getAppIconResId(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                // The icon field is a resource id inside that package's own resources, 0 when none
                // is set; it is meaningful only with that package's Resources, not this app's.
                int result = applicationInfo.icon;
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1679640956337L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            // Any failure or null argument returns 0, the same value as a package with no icon.
            return 0;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return 0;
    }

    /**
     * There are no null checks: a null context or package name raises an exception that the catch
     * turns into "".
     */
    public static String getAppLabel(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        String result = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence; toString flattens any styling into plain
            // text.
            result = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 获取包名对应应用的启动意图
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long startTime = System.currentTimeMillis();
        if (packageName != null && context != null) {
            // Returns null when the package is missing or has no launchable activity, and also for
            // null arguments below.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return intent;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    /**
     * 以新任务安全地启动预设动作的页面
     */
    public static void startPresetActionSafely(Context context) {
        long startTime = System.currentTimeMillis();

        // Unlike startPresetAction, this uses setFlags, which replaces all flags, and launches
        // through startActivitySafely, so a missing handler is printed instead of thrown.
        Intent presetIntent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        presetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, presetIntent);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 获取app第一次安装时间
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        // A non-zero cache short-circuits the package manager query on every later call.
        if (cachedInstallTime != 0) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return cachedInstallTime;
        }

        PackageManager packageMgr = context.getPackageManager();

        try {
            // Queries this app's own package, so the lookup should only fail if the package
            // manager call itself throws.
            PackageInfo packageInfo = packageMgr.getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is milliseconds since the epoch and stays the same across updates,
            // unlike lastUpdateTime.
            long firstInstallTime = packageInfo.firstInstallTime; // 第一次安装时间
            // Debug log with a decoded tag whose message joins decoded text with both the first
            // install time and the last update time.
            AppLog.logDebug(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + packageInfo.lastUpdateTime);
            // The cache is written only on success, so a failure keeps it at 0 and a later call
            // retries.
            cachedInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a failed lookup this returns the cached value, which is still 0.
        long result = cachedInstallTime;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 获取标签
     */
    public static String getLabel(Context context, ApplicationInfo info) {
        long startTime = System.currentTimeMillis();
        // Null context or info returns "" instead of throwing.
        if (context != null && info != null) {
            String result = "";
            CharSequence charSequence = info.loadLabel(context.getPackageManager());
            // A null label leaves the result as "" rather than the text "null".
            if (charSequence != null) {
                result = charSequence.toString();
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return "";
    }

    /**
     * 获取图标
     */
    public static Drawable getApplicationIcon(Context context, ApplicationInfo info) {
        long startTime = System.currentTimeMillis();
        // Null context or info returns null without touching the package manager.
        if (context != null && info != null) {
            Drawable result = info.loadIcon(context.getPackageManager());

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    /**
     * 获取非系统安装包
     *
     * @param context 上下文
     *
     * @return 包名列表
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        long startTime = System.currentTimeMillis();
        // A null context returns null, not an empty list, so callers must check for both.
        if (context == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }

        // On newer Android versions the package manager lists only packages visible to this app,
        // so the result may omit installed apps.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            // Keeps packages whose FLAG_SYSTEM bit is clear; updated system apps still carry
            // FLAG_SYSTEM and are therefore left out.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // 非系统应用
                packageNameList.add(packageInfo.packageName);
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return packageNameList;
    }

    /**
     * 创建带文件uri的意图
     *
     * @param context 上下文
     * @param file    文件
     *
     * @return 响应的意图
     */
    public static Intent createFileIntent(Context context, File file) {
        long startTime = System.currentTimeMillis();
        // Action and flags are set before any checks, so a null context or a missing file still
        // returns this intent, just without data or type.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // FLAG_GRANT_READ_URI_PERMISSION gives the receiving activity temporary read access to a
        // content URI; FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // file is dereferenced without a null check, so a null file throws NullPointerException; a
        // directory or missing path falls to the else branch.
        if (context != null && file.exists() && file.isFile()) {
            // 目标版本和系统版本都不低于24时使用FileProvider来获取uri，否则直接使用文件的uri
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // Both limits must reach 24. Example: targetSdk 23 on an Android 12 device gives false
            // and a plain file URI; targetSdk 30 on an API 23 device also gives false.
            boolean needFileProvider = targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            Uri uri;
            if (needFileProvider) {
                // The authority is the package name plus a decoded suffix and must match a
                // FileProvider declared in the manifest; otherwise getUriForFile throws
                // IllegalArgumentException, which is not caught here.
                String authority = context.getPackageName() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                uri = FileProvider.getUriForFile(context, authority, file);
                intent.setDataAndType(uri, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                // Plain file URI used when the FileProvider branch is not required.
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        } else {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1679640956337L) { // 如果耗时过多
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
        return intent;
    }

    /**
     * 用文件意图启动页面
     *
     * @param context 上下文
     * @param file    文件
     * @return true表示意图已发出
     */
    public static boolean startFileIntent(Context context, File file) {
        long startTime = System.currentTimeMillis();
        // The intent may lack data when the file is invalid; it is still launched.
        Intent intent = AppUtils2.createFileIntent(context, file);
        // The application context works here because createFileIntent always sets
        // FLAG_ACTIVITY_NEW_TASK; a failed launch yields false.
        boolean result = startActivitySafely(context.getApplicationContext(), intent);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 以新任务启动预设动作的页面
     */
    public static void startPresetAction(Context context) {
        long startTime = System.currentTimeMillis();

        Intent presetIntent = new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // addFlags keeps any existing flags, and the direct startActivity call lets
        // ActivityNotFoundException reach the caller, unlike startPresetActionSafely.
        presetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(presetIntent);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Starts the decoded action when a decoded permission is already granted; otherwise asks for
     * permissions, but only if the context is an Activity, since requestPermissions needs one.
     */
    public static void checkPermissionAndOpen(Context context) {
        long startTime = System.currentTimeMillis();

        // 检查权限是否已授予
        if (ActivityCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{},
                        new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            // 权限已授予
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Launched directly, so a missing handler throws to the caller.
            context.startActivity(intent);
        } else {
            // 权限未授予，向用户申请权限
            if (context instanceof Activity) {
                // Request code 1001 is what the Activity's onRequestPermissionsResult receives to
                // match the answer; with a non-Activity context the method does nothing in this
                // branch.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{}, 1001);
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1679640956337L) { // 如果耗时过多
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
