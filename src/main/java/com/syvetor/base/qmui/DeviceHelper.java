package com.syvetor.base.qmui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Device facts that decide whether the status bar shows the app's coloured small icon: tablets, TVs, old systems and
 * the ROMs, brands and models that draw notification icons in colour.
 */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static boolean isPad() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv() {
        int mode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Systems before Lollipop draw small icons in colour. */
    public static boolean isSpecialSystem() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Round or very small screens. */
    public static boolean isSpecialScreen() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.isScreenRound()
                || (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isSpecialBrand() {
        String brand = lower(Build.BRAND) + " " + lower(Build.MANUFACTURER);
        return brand.contains("meizu") || brand.contains("smartisan");
    }

    public static boolean isSpecialRom() {
        return lower(Build.DISPLAY).contains("flyme");
    }

    public static boolean isSpecialModel() {
        return lower(Build.MODEL).startsWith("mi pad");
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
