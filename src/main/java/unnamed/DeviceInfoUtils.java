/*
 * Static helpers that read device, network, SIM, package and display facts from Android system
 * services and the network interfaces. Many methods return an empty string, null, false or zero
 * when the context is null or a lookup throws, though several call their service without such
 * guards. Two values live in static fields: the large-screen result after its first computation,
 * and an identifier that keeps the first non-empty value it is given. getMacAddress relies on
 * getLocalInetAddress to choose the interface whose hardware address it formats.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfoUtils {

    /**
     * Keeps the first non-empty value passed to setCachedIdentifier.
     */
    private static String cachedIdentifier;

    /**
     * Memoized result of computeLargeScreen; meaningful only once largeScreenChecked is true.
     */
    private static boolean largeScreen;
    private static boolean largeScreenChecked;

    /**
     * Fixed at class load from the running SDK level.
     */
    public static final boolean isApi19OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private static boolean computeLargeScreen(Context context) {
        // Masks screenLayout down to its size bits; large and extra-large both pass, since the
        // extra-large constant is numerically above the large one.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        // The first context passed decides the answer for the rest of the process; later contexts
        // are not consulted.
        if (largeScreenChecked)
            return largeScreen;

        largeScreenChecked = true;
        largeScreen = computeLargeScreen(context);
        return largeScreen;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = context
                        .getSystemService(ConnectivityManager.class);
                if (cm != null) {
                    NetworkInfo net = cm.getActiveNetworkInfo();
                    // Any connected active network counts, whatever its type.
                    if (net != null && net.isConnected()) {
                        return true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        return tm.getDeviceId();
    }

    public static String getAndroidId(Context context) {
        if (context != null) {
            // Reads a Settings.Secure value under a decoded key; a null context gives null
            // instead.
            return Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            return null;
        }
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = context
                        .getSystemService(ConnectivityManager.class);
                if (cm != null) {
                    NetworkInfo net = cm.getActiveNetworkInfo();
                    if (net != null && net.isConnected()
                            && net.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static String getSimOperator3(Context context) {
        // Starts from a decoded default that is kept when context is null or the telephony call
        // throws; otherwise the SIM operator replaces it even if empty.
        String operator = StringDecoder.decode(new byte[0], new byte[0]);
        if (context != null) {
            try {
                TelephonyManager tm = context.getSystemService(TelephonyManager.class);
                String simOperator = tm.getSimOperator();
                operator = simOperator;
            } catch (Throwable ignore) {
            }
        }
        return operator;
    }

    public static String getCountryCode(Context context) {
        // 先从SIM卡中获取国家代码，获取不成功再使用默认Locale的国家代码
        String country = null;
        try {
            TelephonyManager tm = context
                    .getSystemService(TelephonyManager.class);
            if (tm != null) {
                country = tm.getSimCountryIso();
            }
        } catch (Throwable ignore) {
        }
        if (country == null || country.equals("")) {
            // Example: a SIM reporting no country on a device whose default locale is Locale.US
            // gives "us".
            country = Locale.getDefault().getCountry().toLowerCase();
        }

        return country;
    }

    /**
     * Formats the default locale's language and a country, both lower-cased, through a decoded
     * two-argument pattern, preferring the SIM country over the locale's own.
     */
    public static String getLocale(Context context) {
        Locale defaultLocale = Locale.getDefault();
        String locale = null;

        try {
            TelephonyManager tm = context
                    .getSystemService(TelephonyManager.class);
            if (tm != null) {
                String country = tm.getSimCountryIso();
                if (country != null && !country.equals("")) {
                    String language = defaultLocale.getLanguage().toLowerCase();
                    locale = String.format(StringDecoder.decode(new byte[0], new byte[0]), language,
                            country.toLowerCase());
                }
            }
        } catch (Throwable ignore) {
        }
        // When the SIM gave no country or the lookup threw, both parts come from the default
        // locale.
        if (locale == null || locale.equals("")) {
            locale = String.format(StringDecoder.decode(new byte[0], new byte[0]), defaultLocale
                    .getLanguage().toLowerCase(), defaultLocale.getCountry()
                    .toLowerCase());
        }

        if (locale == null) {
            locale = StringDecoder.decode(new byte[0], new byte[0]);
        }

        return locale;
    }

    /**
     * Maps the active network to a label: one for Wi-Fi, one of four for mobile by subtype,
     * another for any other type. No active network returns "".
     */
    public static String getNetworkType(Context context) {
        String strNetworkType = "";

        try {
            ConnectivityManager connectivityManager = context
                    .getSystemService(ConnectivityManager.class);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    // GPRS, EDGE, CDMA, 1xRTT and iDEN share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
                        break;
                    // The EVDO, UMTS, eHRPD and HSPA subtypes share a second label.
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
                        break;
                    // LTE alone gets a third label.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
                        break;
                    // Any subtype not listed above gets the default label.
                    default:
                        strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
                        break;
                }
            } else {
                strNetworkType = StringDecoder.decode(new byte[0], new byte[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strNetworkType;
    }

    public static String getAppVersionName(Context context) {
        // Stays "" if the package lookup throws.
        String appVersionName = "";

        try {
            appVersionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionName;
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int appVersionCode = 0;

        try {
            appVersionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionCode;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // a service looked up by its hidden (empty) name is null: looked up by its class instead
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width comes first, then a decoded separator, then height, all in pixels.
        return width + StringDecoder.decode(new byte[0], new byte[0]) + height;
    }

    public static String getPhoneNumber(Context context) {
        if (context != null) {
            TelephonyManager telManager = context
                    .getSystemService(TelephonyManager.class);
            return telManager.getLine1Number();
        }

        return "";
    }

    public static int getScreenWidth(Context context) {
        // Uses the resources' display metrics rather than the default display used by
        // getScreenSize.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Formats each hardware-address byte as two hex digits, joins them with colons and upper-cases
     * the result, so bytes 0x0A and 0xFF give "0A:FF". Any exception on the way, including a null
     * address or interface, leaves the result null.
     */
    public static String getMacAddress() {
        String mac = null;

        try {
            byte[] macAddress = NetworkInterface.getByInetAddress(getLocalInetAddress())
                    .getHardwareAddress();
            StringBuffer macStrBuffer = new StringBuffer();

            for (int i = 0; i < macAddress.length; i++) {
                if (i != 0) {
                    macStrBuffer.append(':');
                }

                // Masking with 0xFF maps the signed byte to 0..255, so -1 yields "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(macAddress[i] & 0xFF);
                // Pads single digits, so 0x0A's "a" becomes "0a".
                macStrBuffer.append(hex.length() == 1 ?
                        "0" + hex : hex);
            }

            mac = macStrBuffer.toString().toUpperCase();

        } catch (Exception e) {
        }

        return mac;
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first address that
     * is not loopback and whose host string lacks a decoded substring; null when none qualifies or
     * listing fails.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;

        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();

            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();

                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();

                    if (!ip.isLoopbackAddress() &&
                            ip.getHostAddress().indexOf(StringDecoder.decode(new byte[0], new byte[0])) == -1) {
                        break;
                    } else {
                        // Reset so a rejected last address does not leak out of the inner loop and
                        // stop the outer scan.
                        ip = null;
                    }
                }

                if (ip != null) {
                    break;
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    public static String getCachedIdentifier(Context context) {
        // Returns "" rather than null until an identifier has been set.
        if (TextUtils.isEmpty(cachedIdentifier)) {
            return "";
        }
        return cachedIdentifier;
    }

    public static void setCachedIdentifier(String cachedIdentifier) {
        // Only the first non-empty value sticks; passing null or "" leaves the field empty, so a
        // later call can still set it.
        if (TextUtils.isEmpty(DeviceInfoUtils.cachedIdentifier)) {
            DeviceInfoUtils.cachedIdentifier = cachedIdentifier;
        }
    }
}
