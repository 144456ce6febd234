// Stands in for the ad SDK's (com.telmeno.core, not served) time helper: the current time in milliseconds.
package com.telmeno.core.base.utils;

public class TimeUtils {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
