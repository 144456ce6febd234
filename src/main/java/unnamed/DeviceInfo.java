/*
 * Reads device, network, app and locale properties from Android system services and exposes them
 * as static helpers returning strings, numbers or flags. The tablet flag, IMEI, Android ID, MAC
 * address, install time and last location are kept in static fields after a lookup that yields a
 * usable value, so later calls return the stored value without touching the system again. The two
 * user agent strings are filled on a background thread started by requestUserAgent and are only
 * read back afterwards through their getters. Identifier lookups ask IModuleSceneAdService,
 * obtained from ServiceManager, for switches such as pre-init mode, a disabled Android ID and
 * debug mode. Methods measure their own run time and print it only when it exceeds a fixed
 * constant.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Static-only helper with no instances; all shared state lives in the static fields below, which
 * persist for the life of the process once set.
 */
public class DeviceInfo {

    /**
     * Set once requestUserAgent has scheduled the background read, so later calls do not schedule
     * it again.
     */
    private static boolean userAgentRequested;
    /**
     * Filled by the background task from WebSettings.getDefaultUserAgent; stays null until that
     * task finishes or if it throws.
     */
    private static String webUserAgent;
    /**
     * Filled by the background task from a system property; stays null until that task runs.
     */
    private static String systemUserAgent;

    /**
     * Evaluated once at class load from the running SDK level.
     */
    public final static boolean isKitKatOrLater =
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Cache for getImei: null means not yet resolved and triggers a new lookup, while an empty
     * string is returned as a cached result.
     */
    private static String imei = null;

    /**
     * Cache shared by getAndroidId and getUniqueId; null means the secure setting has not been
     * read yet.
     */
    private static String androidId;

    /**
     * Cache for getMacAddress, set only when a lookup returned a non-null value.
     */
    private static String macAddress = null;

    /**
     * Result of the first isLargeScreen check; meaningful only when tabletChecked is true.
     */
    private static boolean tablet;

    /**
     * Guards tablet so the screen layout is read only on the first isTablet call.
     */
    private static boolean tabletChecked;

    /**
     * Counts a device as large when the screen size bits of the configuration reach the large
     * bucket; because the size constants are ordered, extra-large screens pass the same >= test.
     */
    private static boolean isLargeScreen(Context context) {
        long start = System.currentTimeMillis();
        // The mask keeps only the size bits, since screenLayout also packs long-screen and
        // layout-direction flags into the same int.
        boolean bRet = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        // Elapsed milliseconds since entry; this start/measure/print pattern repeats in the
        // methods below and never changes what they return.
        long usedTime = System.currentTimeMillis() - start;
        // The print runs only when the elapsed time is above this fixed constant.
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bRet;
    }

    /**
     * Returns the cached large-screen answer after the first call; the first call stores both the
     * result and the checked flag.
     */
    public static boolean isTablet(Context context) {
        long start = System.currentTimeMillis();
        // Cached path: returns the value computed on an earlier call without reading the
        // configuration again.
        if (tabletChecked) {
            boolean bRet = tablet;
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bRet;
        }

        // The flag is set before the result is computed, so a later call relies on tablet having
        // been assigned on the next line.
        tabletChecked = true;
        tablet = isLargeScreen(context);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tablet;
    }

    /**
     * True only when a context is given, the connectivity service exists and its active network
     * reports connected; any exception is printed and yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        long start = System.currentTimeMillis();
        boolean bRet = false;
        if (context != null) {
            try {
                // A null manager or null active network info both leave the result false.
                ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        bRet = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bRet;
    }

    /**
     * Resolves the device identifier once and reuses it. On Android 10 and later it is not read at
     * all and an empty string is stored. In pre-init mode or without the required permission, the
     * local result stays null, so the field stays null and the next call tries again.
     */
    public static String getImei(Context context) {
        long start = System.currentTimeMillis();
        // Any non-null cached value, including the empty string stored on Android 10+, is returned
        // without a new lookup.
        if (imei != null) {
            // Logs the cached value only when it has content.
            if (!TextUtils.isEmpty(imei)) {
                AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return imei;
        }

        // Stays null unless one of the branches below assigns it; that null is what gets written
        // to the cache at the end.
        String imeiString = null;
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Android 10 (Q) and later: the identifier is not requested; the empty string is both
        // returned and cached, so this branch runs only once per process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLog.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            imeiString = "";
        } else {
            // Pre-init mode is checked before the permission test; sceneAdService is dereferenced
            // here without a null check.
            if (sceneAdService.isOnlyPreInit()) {
                AppLog.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                AppLog.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                // Android 8.0 (O) and later use getImei; older releases use getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imeiString = telephonyManager.getImei();
                } else {
                    imeiString = telephonyManager.getDeviceId();
                }
                // Distinguishes a missing identifier, which only logs a warning, from a found one,
                // which is logged with its value.
                if (imeiString == null) {
                    imei = "";
                    AppLog.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imeiString);
                }
            }
        }

        // Stores whatever the branches produced, so a null result here leaves the field null and
        // the next call repeats the lookup.
        imei = imeiString;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imeiString;
    }

    /**
     * Returns the cached Android ID, or reads it from Settings.Secure and caches it. When the
     * scene-ad service reports the ID as disabled, it returns an empty string and does not cache
     * it, so the switch is checked again on each uncached call.
     */
    public static String getAndroidId(Context context) {
        long start = System.currentTimeMillis();
        // A cached value wins even if the disable switch has been turned on since it was stored.
        if (androidId != null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return androidId;
        }
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Disabled path returns an empty string rather than null, so callers can tell a disabled
        // ID from an unread one.
        if (sceneAdService.isDisableAndroidId()) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // With a null context nothing is read or cached, and null is returned.
        String aid = null;
        // The secure setting key comes from StringDecoder; whatever it returns, including null, is
        // cached and returned.
        if (context != null) {
            aid = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            androidId = aid;
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return aid;
    }

    /**
     * Picks an identifier in a fixed order. In debug mode a value from FileKeyValueStore keyed by
     * the product id is returned when it is non-empty. Otherwise the cached Android ID is
     * returned, then an empty string if the ID is disabled, and finally a fresh getAndroidId
     * lookup.
     */
    public static String getUniqueId(Context context) {
        long start = System.currentTimeMillis();
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Only this first service use is null-checked; the disable check further down dereferences
        // sceneAdService directly.
        if (sceneAdService != null && sceneAdService.isDebug()) {
            // loadOrCreateValue is given the context and product id; an empty result falls through
            // to the Android ID path.
            String loadeKey = FileKeyValueStore.loadOrCreateValue(context, sceneAdService.getPrdId());
            if (!TextUtils.isEmpty(loadeKey)) {
                long usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1679640956338L) {
                    System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return loadeKey;
            }
        }
        // Reuses the field that getAndroidId fills, so a value cached by either method is shared.
        if (androidId != null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return androidId;
        }
        // Checked after the cache, so an ID cached before the switch was turned on is still
        // returned.
        final boolean disableAndroidId = sceneAdService.isDisableAndroidId();
        if (disableAndroidId) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // getAndroidId already caches its own result; the next step stores it again only when it
        // is non-empty.
        String aid = getAndroidId(context);
        // A null or empty ID is returned but not cached here.
        if (!TextUtils.isEmpty(aid)) {
            androidId = aid;
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return aid;
    }

    /**
     * Same checks as isNetworkConnected, plus the active network must be of the Wi-Fi type; mobile
     * or other types give false.
     */
    public static boolean isWifiConnected(Context context) {
        long start = System.currentTimeMillis();
        boolean bRet = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        // Only TYPE_WIFI counts; a connected mobile network leaves the result
                        // false.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            bRet = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bRet;
    }

    /**
     * Returns the SIM operator code from TelephonyManager, or a default string from StringDecoder
     * when the context is null or the call throws.
     */
    public static String getSimOperator4(Context context) {
        long start = System.currentTimeMillis();
        // The default is prepared before the null check so every early or failing path has a value
        // to return.
        String code = StringDecoder.decode(new byte[]{}, new byte[]{});
        // This return happens before the try block, so the finally timing block does not run for a
        // null context.
        if (context == null) {
            return code;
        }
        try {
            TelephonyManager telMgr = context.getSystemService(TelephonyManager.class);
            // The operator code is returned as the platform gives it, including an empty string
            // when no SIM is present.
            code = telMgr.getSimOperator();
            return code;
        } catch (Throwable t) {
            // Any Throwable, including a NullPointerException from a missing TelephonyManager,
            // returns the default.
            return code;
        } finally {
            // Runs after either return inside the try, so both the success and the failure paths
            // are timed.
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Prefers the SIM country ISO code and falls back to the default locale's country, lowercased.
     * For example, an empty SIM code on a device with locale en_US returns "us".
     */
    public static String getSimCountry(Context context) {
        long start = System.currentTimeMillis();
        String code = null;
        try {
            TelephonyManager telMgr = context.getSystemService(TelephonyManager.class);
            if (telMgr != null) {
                code = telMgr.getSimCountryIso();
            }
        } catch (Throwable t) {
        }

        // Null and empty SIM codes are treated alike; a null context also ends up here, because
        // the NullPointerException is swallowed above.
        if (code == null || code.equals("")) {
            Locale locale = Locale.getDefault();
            // Lowercased with the default locale; an empty country in the locale yields an empty
            // string.
            code = locale.getCountry().toLowerCase();
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return code;
    }

    /**
     * Builds a code from the default locale's language and a country, both lowercased, using a
     * format pattern from StringDecoder. The country comes from the SIM when one is reported and
     * from the locale otherwise.
     */
    public static String getLocaleCode(Context context) {
        long start = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String code = null;
        try {
            TelephonyManager telMgr = context.getSystemService(TelephonyManager.class);
            if (telMgr != null) {
                code = telMgr.getSimCountryIso();
                // Only a non-empty SIM country replaces code with the formatted
                // language-plus-country value.
                if (code != null && !code.equals("")) {
                    // The language always comes from the default locale, even when the country
                    // comes from the SIM.
                    code = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), code.toLowerCase());
                }
            }
        } catch (Throwable t) {
        }

        // Fallback used when there is no TelephonyManager, no SIM country, or an exception above.
        if (code == null || code.equals("")) {
            code = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (code == null) {
            code = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return code;
    }

    /**
     * Maps the active network to one label string. Wi-Fi gets one label and mobile subtypes are
     * grouped into buckets. A connected type that is neither Wi-Fi nor mobile gets another label.
     * No active network, or any exception, returns an empty string.
     */
    public static String getNetworkType(Context context) {
        long start = System.currentTimeMillis();
        // Stays empty when there is no active network info or when an exception is swallowed
        // below.
        String netType = "";
        try {
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // Wi-Fi is tested before mobile, so only the active network's own type matters.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile subtype selects the bucket; the cases below share labels by
                    // falling through.
                    switch (info.getSubtype()) {
                        // GPRS and EDGE share the first bucket.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        // The listed UMTS, CDMA, EVDO, HSPA-family, iDEN, eHRPD and TD-SCDMA
                        // subtypes all fall through to one shared bucket.
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        // LTE has its own bucket.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        // Any mobile subtype not listed above lands here, including newer ones the
                        // switch does not name.
                        default:
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                    }
                } else {
                    // Used for connected types other than Wi-Fi and mobile, such as Ethernet.
                    netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception e) {
        }


        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return netType;
    }

    /**
     * Reads this app's own versionName from PackageManager; on any exception it prints the stack
     * trace and returns an empty string.
     */
    public static String getVersionName(Context context) {
        long start = System.currentTimeMillis();
        // The value from PackageInfo is returned as is, so a package without a version name gives
        // null rather than an empty string.
        String verName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the result, since a failure may happen after the default was set.
            verName = "";
        }


        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return verName;
    }

    /**
     * Reads this app's own versionCode through the older int field; a failure is printed and 0 is
     * returned.
     */
    public static int getVersionCode(Context context) {
        long start = System.currentTimeMillis();

        // Zero is the result whenever the package lookup throws.
        int verCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return verCode;
    }

    /**
     * Width in pixels of the default display as reported by getMetrics; it follows the current
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = context.getSystemService(WindowManager.class);
        // getMetrics fills the passed DisplayMetrics object in place, so it must be created first.
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return width;
    }

    /**
     * Height in pixels of the default display, read the same way as getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = context.getSystemService(WindowManager.class);
        wm.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * Combines width and height from a single getMetrics call, so both values come from the same
     * orientation.
     */
    public static String getScreenResolution(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = context.getSystemService(WindowManager.class);
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        // Width, then a separator string from StringDecoder, then height; for a 1080 by 2340
        // portrait screen the text begins with 1080 and ends with 2340.
        String resolution = width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resolution;
    }

    /**
     * On KitKat and later, returns whether an app operation named by a string from StringDecoder
     * is allowed for this app's uid and package. Any exception gives false, and releases before
     * KitKat always give true.
     */
    public static boolean isAppOpAllowed(Context context) {
        long start = System.currentTimeMillis();
        // AppOpsManager was added in KitKat, so older releases skip the check and report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // The result of the first check is not used; only the second one decides.
                appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.uid, appInfo.packageName);
                int fineResult = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.uid, appInfo.packageName);
                // Only MODE_ALLOWED counts; ignored, errored and default modes all give false.
                return fineResult == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still records the timing after this return.
                return false;
            } finally {
                long usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1679640956338L) {
                    System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } else {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Releases before KitKat report the operation as allowed.
            return true;
        }
    }

    /**
     * Number of processors the runtime currently reports as available to the VM.
     */
    public static int getProcessorCount() {
        long start = System.currentTimeMillis();
        int count = Runtime.getRuntime().availableProcessors();

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return count;
    }

    /**
     * Returns the subscriber id from TelephonyManager when the permission named by a string from
     * StringDecoder is granted; otherwise it returns another decoded default string.
     */
    public static String getSubscriberId2(Context context) {
        long start = System.currentTimeMillis();
        // The granted case is in the else branch; the denied branch is empty and falls through to
        // the default below.
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {

        } else {
            // The result of getSubscriberId, including null, is returned directly.
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            String iMsi2 = telephonyManager.getSubscriberId();
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return iMsi2;
        }
        // Default returned when the permission is not granted.
        String iMsi = StringDecoder.decode(new byte[]{}, new byte[]{});
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iMsi;
    }

    /**
     * Returns the cached MAC address or looks it up with a strategy chosen by SDK level, caching
     * any non-null result. An empty string from the interface scan is non-null and is cached,
     * while null from the Wi-Fi or shell path leaves the cache empty so the next call retries.
     */
    public static String getMacAddress(Context context) {
        long start = System.currentTimeMillis();
        // Cached path; a stored empty string is returned here too.
        if (macAddress != null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return macAddress;
        }

        String macFound = null;

        // Before Marshmallow (M) the Wi-Fi manager is asked directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macFound = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macFound = getMacFromShell();
        } else {
            // Nougat (N) and later scan the network interfaces for the one with a matching name.
            macFound = getMacFromInterfaces();
        }

        // Only a non-null value is cached, but the found value is returned either way.
        if (macFound != null) {
            macAddress = macFound;
        }


        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return macFound;
    }

    /**
     * Walks the network interfaces, and for the first whose name equals a string from
     * StringDecoder (ignoring case), turns its hardware address into text. It returns an empty
     * string when no interface matches, the address is null, or an exception occurs.
     */
    private static String getMacFromInterfaces() {
        long start = System.currentTimeMillis();
        try {
            // The enumeration is assumed non-null; if it is null, the resulting exception is
            // caught and an empty string is returned.
            for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements(); ) {
                NetworkInterface iFace = enumeration.nextElement();
                // A null element ends the scan early rather than skipping it, so interfaces after
                // it are not checked.
                if (iFace == null)
                    break;

                // Only the first matching interface is used; the method returns from inside this
                // branch.
                if (iFace.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    byte[] addr = iFace.getHardwareAddress();

                    // A matching interface without a hardware address returns an empty string
                    // immediately.
                    if (addr == null) {
                        return "";
                    }

                    // Each byte is formatted with a pattern from StringDecoder and appended in
                    // order.
                    StringBuilder buf = new StringBuilder();
                    // Iterating as Byte boxes each value, and the boxed Byte is what String.format
                    // receives.
                    for (Byte b : addr) {
                        buf.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), b));
                    }

                    // Drops the last character of the joined text; for six address bytes, six
                    // formatted pieces are joined and one trailing character is removed.
                    if (!TextUtils.isEmpty(buf)) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Reached when no interface matched or an exception was caught.
        return "";
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info and uppercases it with
     * Locale.ENGLISH. It returns an empty string for a null context and null when the connection
     * info cannot be read.
     */
    private static String getWifiMacAddress(Context context) {
        long start = System.currentTimeMillis();
        // A null context returns an empty string, which getMacAddress then caches as non-null.
        if (context == null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // Uses the application context to get the Wi-Fi service.
        WifiManager wm = context.getApplicationContext().getSystemService(WifiManager.class);
        WifiInfo wi = null;
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here comes either from the platform or from an exception caught just above;
        // getMacAddress does not cache this result.
        if (wi == null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // Whatever the platform reports is returned, and an empty or null value is passed through
        // unchanged.
        String macAddr = wi.getMacAddress();
        if (!TextUtils.isEmpty(macAddr)) {
            // Locale.ENGLISH keeps the hex letters from changing under locale-specific case rules
            // such as Turkish dotted and dotless i.
            macAddr = macAddr.toUpperCase(Locale.ENGLISH);
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return macAddr;
    }

    /**
     * Runs a command string from StringDecoder and returns its first output line, trimmed. It
     * returns null when the command prints nothing or an IOException occurs.
     */
    private static String getMacFromShell() {
        long start = System.currentTimeMillis();
        String macFound = null;
        // The command text comes from StringDecoder and is passed to exec as a single string.
        String getMacCommand = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // exec splits the command string on whitespace; only standard output is read below.
            Process pro = Runtime.getRuntime().exec(getMacCommand);
            InputStreamReader ir = new InputStreamReader(pro.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Takes the first line the command prints.
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    // Trimming removes surrounding whitespace and the line break before the value
                    // is returned.
                    macFound = line.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Null tells getMacAddress not to cache, so the command runs again on the next call.
        return macFound;
    }

    /**
     * Starts the one-time background read of the system and web user agents. Calls after the first
     * scheduling return at once, and the getters give null until the background task has run. When
     * both agents are already set, it returns without scheduling anything and without setting the
     * flag.
     */
    public static void requestUserAgent(final Context context) {
        long start = System.currentTimeMillis();
        // Set only after scheduling, so this check stops repeat scheduling, not repeat calls.
        if (userAgentRequested) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Schedules the read only while both values are still null.
        if (webUserAgent == null && systemUserAgent == null) {
            // Both user agents are read on a background thread.
            ThreadUtils2.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    try {
                        // The property key comes from StringDecoder; the system value is read
                        // before the web one, so it may be set even if the WebView call then
                        // throws.
                        systemUserAgent = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The WebView default user agent needs a context; a failure here is caught
                        // below and leaves webUserAgent null.
                        webUserAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long runTime = System.currentTimeMillis() - runStart;
                    if (runTime > 1679640956337L) {
                        System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // Set right after scheduling, before the background task has necessarily finished.
            userAgentRequested = true;
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returns without waiting for the background task.
            return;
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the value stored by the background task, or null if requestUserAgent was not called
     * or the task has not finished.
     */
    public static String getSystemUserAgent() {
        long start = System.currentTimeMillis();
        String userAgent = systemUserAgent;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return userAgent;
    }

    /**
     * Same as getSystemUserAgent but for the WebView default user agent, with the same null cases.
     */
    public static String getWebUserAgent() {
        long start = System.currentTimeMillis();
        String userAgent = webUserAgent;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return userAgent;
    }

    /**
     * checkSampled with the flag set to true, so the result is true exactly when the prefix's last
     * character code is odd.
     */
    public static boolean isSampled() {
        long start = System.currentTimeMillis();
        // Passing true means an odd last character gives true and an even one gives false.
        boolean result = checkSampled(true);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Derives a sampling decision from the last character of the prefix that NetHelper returns for
     * the application. A missing application or empty prefix gives false regardless of the flag.
     */
    public static boolean checkSampled(boolean sampledReverse) {
        long start = System.currentTimeMillis();

        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        Application application = sceneAdService.getApplication();
        // With no application, the prefix is empty and the method returns false below.
        String prefix = application == null ? "" : NetHelper.getPrefix(application);
        // Empty or null prefixes return false before any character is examined.
        if (TextUtils.isEmpty(prefix)) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // An odd last character keeps the flag, an even one inverts it.
        char end = prefix.charAt(prefix.length() - 1);
        boolean ret = false;
        // Uses the char code: a prefix ending in '7' (code 55, odd) with true returns true, while
        // one ending in '8' (code 56, even) returns false.
        if (end % 2 == 1) {
            ret = sampledReverse;
        } else {
            ret = !sampledReverse;
        }
        // Debug log of the last character between two strings from StringDecoder; the tag passed
        // is null.
        AppLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Cached first install time in milliseconds since the epoch; 0 means not yet read or the
     * lookup failed.
     */
    private static long installTime = 0;

    /**
     * Returns the cached install time when positive; otherwise it reads firstInstallTime for this
     * package and stores it. A failed lookup stores 0, so the next call tries again.
     */
    public static long getFirstInstallTime(Context context) {
        long start = System.currentTimeMillis();
        // A positive value is the only thing treated as cached; 0 always triggers a new lookup.
        if (installTime > 0) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return installTime;
        }

        long installTimeCached = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            installTimeCached = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stores 0 when the package lookup failed, which keeps the retry behaviour on later calls.
        installTime = installTimeCached;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return installTime;
    }

    /**
     * Reads an integer secure setting named by a string from StringDecoder, with 0 as the default
     * when it is absent; any nonzero value counts as enabled.
     */
    public static boolean isAdbEnabled(Context context) {
        long start = System.currentTimeMillis();
        // Missing settings fall back to 0 and therefore report false.
        final boolean enabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabled;
    }

    /**
     * Same pattern as isAdbEnabled with a different setting key from StringDecoder: absent means
     * 0, and nonzero means enabled.
     */
    public static boolean isDevelopmentModeEnabled(Context context) {
        long start = System.currentTimeMillis();
        // Reads from Settings.Secure with default 0, so an unset key reports false.
        final boolean enabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabled;
    }

    /**
     * Cached location as {longitude, latitude}; set only when a last known location was found.
     */
    private static double[] location;

    /**
     * Returns the cached coordinates, or finds the most accurate last known location among enabled
     * providers and caches it. Null is returned without caching when permissions are missing, both
     * checked providers are disabled, or no provider has a fix.
     */
    public static double[] getLastLocation(Context context) {
        long start = System.currentTimeMillis();
        // Once set, the cached array is returned even if permissions or settings change later.
        if (location != null) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return location;
        }

        // Runtime permissions apply from Marshmallow (M) on; having either one of the two checked
        // permissions is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                long usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1679640956338L) {
                    System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }
        }

        // Requires at least one of the two named providers to be enabled before any provider is
        // queried.
        if (!isLocationEnabled(context)) {
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // Only enabled providers are listed, and each is asked for its last known fix without
        // requesting a new one.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        // Providers without a stored fix are skipped.
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // getAccuracy is a radius, so smaller is better; a fix of 10 replaces one of 50, and
            // the first fix found is kept when accuracies tie.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        // Only a found location is cached; no fix leaves the cache null so the next call searches
        // again.
        if (bestLocation != null) {
            location = new double[2];
            // Longitude goes in index 0 and latitude in index 1, so callers must read the array in
            // that order.
            location[0] = bestLocation.getLongitude();
            location[1] = bestLocation.getLatitude();
            long usedTime = System.currentTimeMillis() - start;
            if (usedTime > 1679640956338L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return location;
        }

        // No enabled provider had a last known location.
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * True when either of the two providers named by strings from StringDecoder is enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        long start = System.currentTimeMillis();
        final LocationManager locationManager = context.getSystemService(LocationManager.class);
        boolean networkProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean gpsProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both providers are queried before combining them; either one being enabled is enough.
        final boolean b = networkProviderEnabled || gpsProviderEnabled;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1679640956338L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

}
