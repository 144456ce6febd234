/*
 * Static helpers that report device facts: device type from DeviceHelper, whether a network is up
 * and what kind it is, SIM country and operator, screen size, clipboard text, time zone, and a
 * pixel dimension found by resource name or by reflection. Three static fields cache results
 * between calls (the reflected dimension, a Settings.Secure value and the device id), so later
 * calls can skip the system lookup. Most telephony and connectivity methods catch exceptions and
 * return a default, empty or null value instead of throwing. setViewHeightToReflectedDimension
 * goes through getReflectedDimension, so the two share that method's cache.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.base.qmui.DeviceHelper;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {

    //手机
    public static final int DEVICE_TYPE_PHONE = 1;

    //平板
    public static final int DEVICE_TYPE_PAD = 2;

    //TV
    public static final int DEVICE_TYPE_TV = 3;

    //Wear
    public static final int DEVICE_TYPE_WEAR = 4;

    //折叠屏
    public static final int DEVICE_TYPE_FOLD = 5;

    //车机
    public static final int DEVICE_TYPE_CAR = 6;

    /**
     * -1 means not yet resolved; any successful lookup, including 0, differs from -1 and so is
     * reused by later calls.
     */
    private static int cachedReflectedDimension = -1;
    /**
     * Empty means not cached; getSecureSetting reuses it only when non-empty, so a null or empty
     * setting is fetched again on every call.
     */
    private static String cachedSecureSetting = "";
    /**
     * Stays null until getDeviceId reads an id while the permission is granted.
     */
    private static String cachedDeviceId;

    /**
     * 获取设备类型
     * */
    public static int getDeviceType(){
        // Pad is checked before TV, so a device DeviceHelper reports as both is typed as a pad;
        // the wear, fold and car constants are never returned here.
        return DeviceHelper.isPad() ? DEVICE_TYPE_PAD : DeviceHelper.isTv() ? DEVICE_TYPE_TV : DEVICE_TYPE_PHONE;
    }

    // 根据资源名获取尺寸值，资源不存在时返回0
    public static int getResourceDimension(Context context) {
        int dimension = 0;
        // getIdentifier returns 0 when no resource matches, which keeps the result at 0 and skips
        // getDimensionPixelSize, which throws Resources.NotFoundException for an unknown id.
        int res = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (res != 0) {
            // The lookup is repeated, and this second id is the one converted to pixels.
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})); //根据资源ID获取响应的尺寸值
            dimension = context.getResources().getDimensionPixelSize(resourceId);
        }
        return dimension;
    }


    /**
     * Finds a class and a method taking two Strings by reflection and invokes it with key and
     * defaultValue, passing the Class object as receiver; any failure, such as a missing class or
     * method or a failed cast, leaves defaultValue as the result.
     */
    private static String getReflectedValue(String key, String defaultValue) {
        String property = defaultValue;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            property = (String) method.invoke(clazz, key, defaultValue);
        } catch (Exception e) {
        }
        return property;
    }

    // 检查网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            // Only NoSuchFieldError is caught here, so other exceptions from these calls reach the
            // caller.
            try {
                ConnectivityManager manager = context.getApplicationContext()
                        .getSystemService(ConnectivityManager.class);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            isAvailable = true;
                        }
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return isAvailable;
    }


    /**
     * 获取DeviceId
     * Android 10 及以上返回空字符串
     * */
    public static String getDeviceId(Context context) {
        // From Android 10 (API 29) on, or when AppPrefs reports its stored flag set, returns an
        // empty string without reading or filling the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AppPrefs.getInstance().isStoredFlagSet()) {
            return "";
        }
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        if (tm != null) {
            // Without the permission cachedDeviceId stays null, so null is returned and the check
            // runs again on the next call.
            if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                cachedDeviceId = tm.getDeviceId();
            }

        }
        return cachedDeviceId;
    }

    //申请权限
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // Runtime permission checks apply only from API 23 (M); below that the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity, new String[]{}, 0);
            }
        }
    }

    /**
     * 获取Settings.Secure中的值并缓存
     */
    public static String getSecureSetting(Context context) {

        if (!TextUtils.isEmpty(cachedSecureSetting)) {
            return cachedSecureSetting;
        }

        String value = null;
        if (context != null) {
            value = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Whatever Settings.Secure returns is cached, but a null or empty value is fetched
            // again next time; with a null context null is returned and the cache is left as it
            // was.
            cachedSecureSetting = value;
        }
        return value;
    }

    /**
     * 获取国家码
     */
    public static String getCountryCode(Context context) {
        // The default locale supplies the language part of every result and the country when the
        // SIM gives none.
        Locale locale = Locale.getDefault();
        String countryCode = null;
        // Any Throwable from the telephony lookup, including one from a null context, is
        // swallowed, and the locale fallback below takes over.
        try {
            TelephonyManager tm = context.getSystemService(TelephonyManager.class);
            if (tm != null) {
                countryCode = tm.getSimCountryIso();
                // A non-empty SIM country is combined with the locale language through the format
                // pattern, both lowercased.
                if (countryCode != null && !countryCode.equals("")) {
                    countryCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        // No SIM country, or a failed lookup, falls back to the locale's own language and country.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return countryCode;
    }

    /**
     * 通过SIM卡获取国家区域
     */
    public static String getSimCountryCode(Context context) {
        String country = null;
        try {
            TelephonyManager tm = context.getSystemService(TelephonyManager.class);
            if (tm != null) {
                // If getSimCountryIso returns null, toLowerCase throws; that is caught, country
                // stays null and the locale fallback applies.
                country = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable localThrowable) {
        }
        if (country == null || country.equals("")) {
            // Locale.getCountry never returns null but can be empty, so the result may be an empty
            // string.
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        return country;
    }

    /**
     * 获取SimOperator
     */
    public static String getSimOperator2(Context context) {
        // This default is returned when context is null or the lookup throws, for example on a
        // null TelephonyManager.
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager telManager = context.getSystemService(TelephonyManager.class);
                ret = telManager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    // 检查网络类型
    public static String getNetworkType(Context context) {
        String netType = "";
        // A null context or manager throws inside this try; the trace is printed and the empty
        // string is returned.
        try {
            ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            // No active network yields the empty string.
            if (networkInfo == null) {
                return netType;
            }
            int nType = networkInfo.getType();
            // Wi-Fi maps to one label, mobile subtypes are split among three labels below, and any
            // other transport gets its own label.
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // GPRS, EDGE, CDMA, 1xRTT and iDEN share one label, the UMTS, EVDO and HSPA group
                // shares another, and every other subtype, including LTE and unknown, takes the
                // default label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    //检查wifi状态
    public static boolean isWifiConnected(Context context) {
        boolean isWifiConnect = false;
        if (context != null) {
            try {
                ConnectivityManager connectMgr = context.getSystemService(ConnectivityManager.class);
                if (connectMgr != null) {
                    NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            // 判断WiFi
                            if (networkInfo.getType() == connectMgr.TYPE_WIFI) {
                                isWifiConnect = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isWifiConnect;
    }

    //获取屏幕尺寸
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        Display display = windowManager.getDefaultDisplay();
        // getMetrics fills dm with the display size in pixels; the result is width, then the
        // decoded separator, then height, e.g. 1080, separator, 2340.
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        // Looks the window service up by name and casts it, then returns the default display's
        // width in pixels through Display.getWidth.
        return ((WindowManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, new byte[]{}))).
                getDefaultDisplay().getWidth();
    }

    /**
     * Copy content to clipboard
     */
    public static void copyToClipboard(Context context, String content) {
        // A null context or clipboard service throws out of this method, unlike getClipboardText,
        // which catches it.
        ClipboardManager cmb = context.getSystemService(ClipboardManager.class);
        cmb.setText(content);
    }

    /**
     * 获取剪切板内容
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence sbMsg = null;
        try {
            ClipboardManager mClipboard = context.getSystemService(ClipboardManager.class);
            // Returns null when the lookup throws or the clipboard holds no text.
            sbMsg = mClipboard.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbMsg;
    }

    /**
     * 通过反射获取尺寸值并缓存
     */
    public static int getReflectedDimension(Context ctx) {
        if (cachedReflectedDimension != -1) {
            return cachedReflectedDimension;
        }
        try {
            int dimension = 0;
            Class<?> noparamc = Class
                    .forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The class is instantiated with its no-arg constructor so the field can be read off
            // an instance; the field value's string form is parsed as a resource id.
            Object noparamobject = noparamc.newInstance();
            Field field = noparamc.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int x = Integer.parseInt(field.get(noparamobject).toString());
            dimension = ctx.getResources().getDimensionPixelSize(x);
            cachedReflectedDimension = dimension;
            return dimension;
        } catch (Exception ignored) {
            // On any failure the trace is printed and the cached value, still -1, is returned; a
            // later call tries the reflection again.
            ignored.printStackTrace();
        }
        return cachedReflectedDimension;
    }

    /**
     * 设置View的高度为反射获取的尺寸值
     *
     * @param view
     */
    public static void setViewHeightToReflectedDimension(Context context, View view) {
        // Runs only on API 19 (KitKat) and above; a view without layout params is left unchanged.
        // If the lookup failed, height becomes -1, the value of MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams para = view.getLayoutParams();
            int dimension = DeviceUtils.getReflectedDimension(context);
            if (para != null) {
                para.height = dimension;
                view.setLayoutParams(para);
            }
        }
    }

    /**
     * 获取系统TimeZoneName
     */
    public static String getTimeZoneName() {
        // false selects the standard-time name rather than the daylight one; SHORT gives the
        // abbreviated form.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取TimeZoneId
     * 如：Asia/Calcutta
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isSpecialDevice(){
        // True when any DeviceHelper check matches; the checks run left to right and stop at the
        // first true one.
        return DeviceHelper.isSpecialSystem() || DeviceHelper.isSpecialScreen() || DeviceHelper.isSpecialBrand() || DeviceHelper.isTv() || DeviceHelper.isSpecialRom() || DeviceHelper.isSpecialModel() || DeviceHelper.isPad() ;

    }

}
