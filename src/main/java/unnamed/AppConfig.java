package unnamed;

/**
 * The app's run-time configuration: debug mode and the server environment it talks to.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        return DebugFlags.isDebugMode();
    }

    public static boolean isDebugMode() {
        return DebugFlags.isDebugMode();
    }

    /** Whether debug output (logs, debug panels) is on. */
    public static boolean isEnabled() {
        return DebugFlags.isDebugMode();
    }

    /** Whether requests go to the debug (test) environment rather than the release one. */
    public static boolean getEnvironment() {
        return DebugFlags.isDebugMode();
    }
}
