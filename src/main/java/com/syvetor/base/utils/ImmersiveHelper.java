/*
 * Prepares an activity window to draw edge to edge. applyImmersiveMode first lets the layout
 * extend into the display cutout, then applies a status bar style. That style only takes effect on
 * API 26 and 27, when the device brand and a system property read through reflection both match
 * decoded values. Notch detection is forwarded to StatusBarUtils, and the status bar height is
 * cached in a static field.
 */
package com.syvetor.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.qmui.StatusBarUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class ImmersiveHelper {
    public static final int FLAG_LAYOUT_STABLE = 256;
    public static final int FLAG_LAYOUT_HIDE_NAVIGATION = 512;
    public static final int FLAG_LAYOUT_FULLSCREEN = 1024;

    /**
     * -1 marks the height as not yet measured. The first value read is kept for the life of the
     * process, so later calls never measure again.
     */
    private static int statusBarHeight = -1;

    public static void applyImmersiveMode(Activity activity) {
        enableCutoutMode(activity);
        applyStatusBarStyle(activity);
    }

    public static void enableCutoutMode(Activity activity) {
        // Android 9 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes object is edited and then handed back through setAttributes, which is
            // what makes the window apply the new cutout mode.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        setMiuiDarkStatusBar(activity);
    }

    public static void setMiuiDarkStatusBar(Activity activity) {
        // Runs only on API 26 and 27 (O and O_MR1). On any other level this method does nothing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))
                    && getSystemProperty(StringDecoder.decode(new byte[]{}, new byte[]{})
                            , StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // The method is looked up by name at run time and called on this window with
                    // the int 768. Any lookup or call failure is printed and ignored, leaving the
                    // window unchanged.
                    Window.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class)
                            .invoke(activity.getWindow(), 768);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls a static two-String method of a class loaded by name, so the receiver passed to invoke
     * is not used. On any exception the given default value is returned instead.
     */
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean hasNotch(Activity activity) {
        return StatusBarUtils.hasNotch(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        // A null activity yields 0 and leaves the cache untouched, so a later call with a real
        // activity still measures.
        if (activity == null) {
            return 0;
        }
        if (statusBarHeight == -1) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        }
        return statusBarHeight;
    }

}
