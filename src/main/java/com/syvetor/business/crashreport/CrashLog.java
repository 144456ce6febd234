/*
 * Filters log calls and forwards them to android.util.Log through one shared LogLevelConfig,
 * created when the class loads. Each level method first asks that config whether its level reaches
 * the minimum. Only then does it build a tag with buildTag and call the matching Log method, so a
 * filtered call does no string building. Overloads with a caller object put that object's class
 * name and the calling method's name before the tag. Overloads with a Throwable hand it to Log for
 * the stack trace.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

/**
 * Logging wrapper that only prints at or above the configured level.
 */
public final class CrashLog {

    public static final int VERBOSE = android.util.Log.VERBOSE;

    public static final int DEBUG = android.util.Log.DEBUG;

    public static final int INFO = android.util.Log.INFO;

    public static final int WARN = android.util.Log.WARN;

    public static final int ERROR = android.util.Log.ERROR;

    public static final int ASSERT = android.util.Log.ASSERT;

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Built during class initialization. Its minimum starts at 100, above ASSERT (7), so every
     * method here logs nothing unless the config's level lookup matches one of its six level
     * names.
     */
    private static LogLevelConfig config = new LogLevelConfig();

    /**
     * Asks Android's own per-tag setting and ignores the config, so it can return true for a level
     * the methods here would drop.
     */
    public static final boolean isLoggable(final String tag, final int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    public static final boolean isDebugLevel() {
        return config.isDebugFlag();
    }

    public static final boolean isReleaseLevel() {
        return config.isReleaseFlag();
    }

    public static final int println(final int level, final String tag, final String msg) {

        // Example: with the minimum at WARN (5), println(INFO, ...) fails this check because 4 <
        // 5.
        if (config.isLoggable(level)) {
            final String tagWithMsg = buildTag(tag, null);
            return android.util.Log.println(level, tagWithMsg, msg);
        }
        // -1 marks a filtered call, since Log.println otherwise returns the non-negative number of
        // bytes written.
        return -1;
    }

    public static final String getStackTraceText(final Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static final void verbose(final String tag, final String msg) {
        if (config.isLoggable(VERBOSE)) {
            final String tagWithMsg = buildTag(tag, null);
            android.util.Log.v(tagWithMsg, msg);
        }
    }

    public static final void verbose(final String tag, final String msg, final Object caller) {
        if (config.isLoggable(VERBOSE)) {
            final String tagWithMsg = buildTag(tag, caller);
            android.util.Log.v(tagWithMsg, msg);
        }
    }

    public static final void verbose(final String tag, final String msg, final Throwable throwable) {
        if (config.isLoggable(VERBOSE)) {
            android.util.Log.v(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void debug(final String tag, final String msg) {
        if (config.isLoggable(DEBUG)) {
            android.util.Log.d(buildTag(tag, null), msg);
        }
    }

    public static final void debug(final String tag, final String msg, final Throwable throwable) {
        if (config.isLoggable(DEBUG)) {
            android.util.Log.d(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void debug(final String tag, final String msg, final Object caller) {
        if (config.isLoggable(DEBUG)) {
            android.util.Log.d(buildTag(tag, caller), msg);
        }
    }

    public static final void info(final String tag, final String msg) {
        if (config.isLoggable(INFO)) {
            android.util.Log.i(buildTag(tag, null), msg);
        }
    }

    public static final void info(final String tag, final String msg, final Object caller) {
        if (config.isLoggable(INFO)) {
            android.util.Log.i(buildTag(tag, caller), msg);
        }
    }

    public static final void info(final String tag, final String msg, final Throwable throwable) {
        if (config.isLoggable(INFO)) {
            android.util.Log.i(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void warn(final String tag, final String msg) {
        if (config.isLoggable(WARN)) {
            android.util.Log.w(buildTag(tag, null), msg);
        }
    }

    public static final void warn(final String tag, final String msg, final Object caller) {
        if (config.isLoggable(WARN)) {
            android.util.Log.w(buildTag(tag, caller), msg);
        }
    }

    public static final void warn(final String tag, final String msg, final Throwable throwable) {
        if (config.isLoggable(WARN)) {
            android.util.Log.w(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void error(final String tag, final String msg) {
        if (config.isLoggable(ERROR)) {
            android.util.Log.e(buildTag(tag, null), msg);
        }
    }

    public static final void error(final String tag, final String msg, final Object caller) {
        if (config.isLoggable(ERROR)) {
            android.util.Log.e(buildTag(tag, caller), msg);
        }
    }
    public static final void error(final String tag, final String msg, final Throwable throwable) {
        if (config.isLoggable(ERROR)) {
            android.util.Log.e(buildTag(tag, null), msg, throwable);
        }
    }

    /**
     * Appends the StringDecoder prefix, then the tag. A non-null caller adds its class name, a
     * separator, the calling method's name and another separator before the tag.
     */
    private static final String buildTag(final String tag, final Object caller) {
        final StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (caller != null) {
                sb.append(caller.getClass().getName());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Frame 0 is buildTag and frame 1 is the level method that called it, so frame 2
                // is the method that called verbose, debug, info, warn or error. That holds only
                // while buildTag is called directly from those methods.
                sb.append(new Exception().getStackTrace()[2].getMethodName());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(tag);

        } catch (final Exception e) {
        }
        // If a step above throws, the exception is dropped and the text appended so far is
        // returned, which may lack the tag.
        return sb.toString();
    }
}
