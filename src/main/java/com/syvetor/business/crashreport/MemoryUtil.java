/*
 * Gathers memory figures for the current process into one text line, and clears input-method
 * references that can keep an activity alive. The constructor looks up a per-process memory query
 * by reflection once and stores it with the ActivityManager and this process's pid. describe()
 * invokes that query and appends Dalvik, native and other PSS and dirty counts, Java runtime heap
 * figures and native heap sizes. Reflection failures are swallowed, in which case describe()
 * returns null.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
    private Method memoryInfoMethod;
    private ActivityManager activityManager;
    private int[] pids;

    /**
     * Fields start null, and any failure leaves the lookup null; getMemoryInfo checks it before
     * use.
     */
    public MemoryUtil(Context context) {
        this.memoryInfoMethod = null;
        this.activityManager = null;
        this.pids = null;
        try {
            this.activityManager = context.getSystemService(ActivityManager.class);
            this.pids = new int[]{android.os.Process.myPid()};
            final Class myProcessClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The looked-up method must accept an int[]; it is later called with the one-element
            // pids array built above.
            this.memoryInfoMethod = myProcessClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception ex) {
        }
    }

    /**
     * Only one pid is passed, so element 0 is this process's entry. Returns null when the method
     * was not found, returned null or threw.
     */
    private Debug.MemoryInfo getMemoryInfo() {
        Debug.MemoryInfo result = null;
        if (this.memoryInfoMethod != null) {
            try {
                // Wrapping pids in an Object[] makes the whole int[] a single argument to invoke.
                final Object object = this.memoryInfoMethod.invoke(this.activityManager, new Object[]{this.pids});
                if (object != null) {
                    result = ((Debug.MemoryInfo[]) object)[0];
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Returns null when memory info is unavailable, so callers must handle null. The MemoryInfo
     * fields are kilobyte counts.
     */
    public String describe() {
        String result = null;
        final Debug.MemoryInfo info = this.getMemoryInfo();
        if (info != null) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.dalvikPss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.dalvikSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.dalvikPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.nativePss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.nativeSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.nativePrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.otherPss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.otherSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.otherPrivateDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            final long totalMemory = Runtime.getRuntime().totalMemory();
            final long freeMemory = Runtime.getRuntime().freeMemory();
            // Runtime figures are bytes: dividing by 1024 twice gives megabytes, for example
            // 50331648 becomes 48.0. Free memory is divided only once, giving kilobytes, for
            // example 2097152 becomes 2048.0.
            result = result + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalMemory / 1024.0f / 1024.0f
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            result = result + StringDecoder.decode(new byte[]{}, new byte[]{}) + (totalMemory - freeMemory) / 1024.0f / 1024.0f
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            result = result + StringDecoder.decode(new byte[]{}, new byte[]{}) + freeMemory / 1024.0f
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            // Shifting right by 10 divides by 1024, turning bytes into whole kilobytes with the
            // remainder dropped, for example 1500 becomes 1.
            final long nheap = Debug.getNativeHeapSize() >> 10;
            final long nheapAlloc = Debug.getNativeHeapAllocatedSize() >> 10;
            final long nheapFree = Debug.getNativeHeapFreeSize() >> 10;
            result = result + StringDecoder.decode(new byte[]{}, new byte[]{}) + nheap
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nheapAlloc
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nheapFree
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return result;
    }

    /**
     * Calls an InputMethodManager method with the decor view's window token, then sets a declared
     * field of the manager to null, stopping after the first pass that reaches the field. The
     * condition ++i != 5 runs the body for i = 1 to 4, so there are at most four attempts. A null
     * activity returns at once.
     */
    public static void fixInputMethodLeak(final Activity activity) {
        if (activity == null) {
            return;
        }
        for (int i = 0; ++i != 5; ) {
            try {
                final InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
                if (imm != null) {
                    // A missing method or field surfaces as an exception, which is caught below
                    // and starts the next attempt.
                    final Method windowTokenMethod = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class);
                    if (windowTokenMethod != null) {
                        windowTokenMethod.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }
                    final Field servedView = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (servedView != null) {
                        // getDeclaredField can return a non-public field, and setAccessible lets
                        // set write to it.
                        servedView.setAccessible(true);
                        servedView.set(imm, null);
                        break;
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
