/*
 * Adjusts an activity's status bar colour and icon contrast through Android APIs found by
 * reflection, with fallbacks when a lookup fails. A static block resolves two Activity methods, a
 * WindowManager.LayoutParams field and a View flag constant once, leaving null or 0 for any lookup
 * that fails. setStatusBarColor either calls the reflected colour method directly or derives a
 * light/dark choice from the colour's luminance. It then writes the window's extra-flags field and
 * the decor view's system UI flag. Every reflective call catches its own exceptions and prints
 * them, so failures never reach the caller.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
	
	private static Method setStatusBarColorMethod = null;
    private static Method setLightStatusBarMethod = null;
    private static Field extraFlagsField = null;
    private static int lightStatusBarFlag = 0x00000000;
    
    static {
    	// Each lookup has its own try block so that one missing member does not stop the others
    	// from being resolved; every caller checks for null or relies on the 0 default.
    	try {
            setStatusBarColorMethod = Activity.class.getMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setLightStatusBarMethod = Activity.class.getMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            extraFlagsField = WindowManager.LayoutParams.class.getField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try{
            lightStatusBarFlag = View.class.getField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: pure black gives luminance 0, which is below a threshold of 50, while white gives
     * 255.
     */
    public static boolean isLuminanceBelow(int color, int threshold) {
        return getLuminance(color) < threshold;
    }

    /**
     * Weights 38, 75 and 15 add up to 128, so shifting right by 7 divides by 128 and keeps the
     * result in 0..255. For example, 0xFF0000 gives 38*255 >> 7 = 75. The masks drop any alpha
     * bits.
     */
    public static int getLuminance(int color) {
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = color & 0x0000FF;
        return (38 * red + 75 * green + 15 * blue) >> 7;
    }

    /**
     * Prefers the reflected method that takes the colour directly. Without it, the luminance
     * decides the light/dark flag. The extra-flags path is used only when that field was found;
     * otherwise only the light status bar flag is set and the colour itself is not written.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (setStatusBarColorMethod != null) {
            try {
                setStatusBarColorMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }else{
            boolean useBlackIcon = isLuminanceBelow(color, 50);
            if (extraFlagsField != null) {
                setLightStatusBarCompat(activity, useBlackIcon, useBlackIcon ? true : false);
                applyStatusBarColor(activity.getWindow(), color);
            } else {
                setLightStatusBar(activity, useBlackIcon ? true : false);
            }
        }
    }

    /**
     * Tries the reflected boolean method first. If it is missing, the window is touched only when
     * hookWindow is true; otherwise the call does nothing.
     */
    private static void setLightStatusBarCompat(Activity activity, boolean isLightStatusBar, boolean hookWindow) {
        if (setLightStatusBarMethod != null) {
            try {
                setLightStatusBarMethod.invoke(activity, isLightStatusBar);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (hookWindow) {
            setLightStatusBarOnWindow(activity.getWindow(), isLightStatusBar);
        }
    }

    /**
     * Below API 23 the flag is changed on the window's LayoutParams through a named field. From
     * API 23 on, the decor view's system UI visibility is used, and the extra-flags field is reset
     * to 0.
     */
    public static void setLightStatusBarOnWindow(Window window, boolean isLightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { 
            updateFlagField(window.getAttributes(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), isLightStatusBar);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiFlag(decorView, isLightStatusBar);
                setExtraFlag(window, 0);
            }
        }
    }

    /**
     * If lightStatusBarFlag stayed 0 because its lookup failed, both branches leave the value
     * unchanged and setSystemUiVisibility is skipped. Comparing before writing avoids a needless
     * visibility update.
     */
    private static void setSystemUiFlag(View view, boolean isFlagOn) {
        int tempVis = view.getSystemUiVisibility();
        int vis = (isFlagOn) ? (tempVis | lightStatusBarFlag) : (tempVis & ~lightStatusBarFlag);
        if (vis != tempVis) {
            view.setSystemUiVisibility(vis);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLightStatusBar) {
        setLightStatusBarCompat(activity, isLightStatusBar, true);
    }

    /**
     * Reads the named field's int value as a bit mask, then sets or clears that mask in a second
     * named int field of the same params. It returns true only when the stored value actually
     * changed; any reflection failure, including an unexpected Throwable, returns false.
     */
    private static boolean updateFlagField(WindowManager.LayoutParams params, String flagName, boolean isFlagOn) {
        int bit = 0;
        try {
            Field f = params.getClass().getDeclaredField(flagName);
            f.setAccessible(true);
            bit = f.getInt(params);
            Field f1 = params.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            f1.setAccessible(true);
            int tempValue = f1.getInt(params);
            int newValue = (isFlagOn) ? (tempValue | bit) : (tempValue & ~bit);
            if (tempValue != newValue) {
                f1.setInt(params, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the value and pushes the params back with setAttributes only when it differs from the
     * current one, so repeated calls with the same value cost no window update. Nothing happens
     * when the field lookup failed.
     */
    private static void setExtraFlag(Window window, int value) {
        WindowManager.LayoutParams win = window.getAttributes();
        if (extraFlagsField != null) {
            try {
                int tempValue = extraFlagsField.getInt(win);
                if (tempValue != value) {
                    extraFlagsField.set(win, value);
                    window.setAttributes(win);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyStatusBarColor(Window window, int color) {
        try {
            setExtraFlag(window, color);
            // LOLLIPOP_MR1 is API 22, so the decor view flag is set only on API 23 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setSystemUiFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
