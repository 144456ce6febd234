/*
 * Instances carry a tag for d and debug. The static methods either take a tag or pass none, which
 * leaves LogHandler to fall back to its configured tag. Every path ends in write, which reads the
 * handler field once, so a call racing with init uses one handler throughout.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: lines go to the {@link LogHandler} set by {@link #init}; none before it.
 */
public final class Logger {

    /**
     * Volatile, so an init on one thread is seen by callers on other threads.
     */
    private static volatile LogHandler handler;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static void init(LogHandler logHandler) {
        handler = logHandler;
    }

    /**
     * Creates a new instance on each call; an instance holds nothing but its tag.
     */
    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public static Logger tag(String tag) {
        return forTag(tag);
    }

    public void d(String message) {
        write(Log.DEBUG, tag, message);
    }

    public void debug(String message) {
        d(message);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, null, format(message, args));
    }

    public static void verbose(String message, Object... args) {
        write(Log.VERBOSE, null, format(message, args));
    }

    public static void print(String message) {
        write(Log.INFO, null, message);
    }

    public static void log(Object message) {
        write(Log.DEBUG, null, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    private static String format(String message, Object... args) {
        // Formats only when args are given, so debug("50%") is logged literally, while
        // debug("%d%%", 50) gives 50%.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private static void write(int level, String tag, String message) {
        LogHandler current = handler;
        if (current != null) {
            // String.valueOf turns a null message into the text "null".
            current.log(level, tag, String.valueOf(message));
        }
    }
}
