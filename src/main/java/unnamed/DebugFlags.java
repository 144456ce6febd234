package unnamed;

import android.content.Context;

import com.syvetor.business.utils.AppDialogHelper;

/**
 * Whether the app runs in debug mode, and the application context for the code that needs one.
 */
public final class DebugFlags {

    private static volatile boolean debugMode;

    private DebugFlags() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static boolean isEnabled() {
        return debugMode;
    }

    public static Context getContext() {
        return AppDialogHelper.getApplication();
    }
}
