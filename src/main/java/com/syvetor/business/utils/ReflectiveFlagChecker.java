/*
 * Reads a boolean from an instance found by reflection. It looks up a class by its decoded name,
 * calls its static no-argument getter for an instance, then calls a boolean getter on that
 * instance. Below Lollipop, on any null step, on a non-Boolean result, or on any Throwable, the
 * method returns false. The stack trace is printed only in debug builds.
 */
package com.syvetor.business.utils;

import android.os.Build;

import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AppConfig;

public class ReflectiveFlagChecker {
    // Looks up a static instance getter and a boolean getter by reflection.
    public static boolean isSystemFlagEnabled() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }

            // Class.forName throws rather than return null, so a missing class ends in the catch
            // block.
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (targetClass == null) {
                return false;
            }

            // getDeclaredMethod finds only methods declared on this class, not inherited ones, and
            // throws NoSuchMethodException when the method is absent.
            Method getInstanceMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getInstanceMethod == null) {
                return false;
            }

            // The null receiver means the method is invoked as a static method.
            Object targetInstance = getInstanceMethod.invoke((Object)null);
            if (targetInstance == null) {
                return false;
            }

            Method flagMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (flagMethod == null) {
                return false;
            }

            Object flagResult = flagMethod.invoke(targetInstance);
            // A null result or any non-Boolean result falls through to the final false.
            if (flagResult instanceof Boolean) {
                return ((Boolean)flagResult).booleanValue();
            }
        } catch (Throwable ex) {
            if (AppConfig.isDebug()) {
                ex.printStackTrace();
            }
        }

        return false;
    }
}
