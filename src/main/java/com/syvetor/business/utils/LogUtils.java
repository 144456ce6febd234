/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels. The many aliases all
 * lead into log, debug, info, warn or error, and every tagged call replaces a null or empty tag
 * with LogUtils. Messages are Objects turned into text with String.valueOf, so a null message logs
 * as the text null.
 */
package com.syvetor.business.utils;

import android.util.Log;

/**
 * The app's log calls, by level, on android.util.Log.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static void log(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logTagged(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logMessage(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logMessage(Object msg) {
        log(msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void error(String tag, Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable message is logged with empty text plus its stack trace, instead of its
            // toString.
            Log.e(tag(tag), "", (Throwable) msg);
        } else {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void error(String tag, Object msg, Object... args) {
        error(tag, msg);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    private static String tag(String tag) {
        // Example: tag(null) and tag("") both give LogUtils, while tag("Net") stays Net.
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
