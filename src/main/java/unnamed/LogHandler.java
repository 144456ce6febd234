package unnamed;

import android.util.Log;

/**
 * Writes what {@link Logger} is given, as its {@link SdkConfig} says; {@link #filter} drops lines by level and tag.
 */
public class LogHandler {

    private final SdkConfig config;

    public LogHandler(SdkConfig config) {
        this.config = config;
    }

    /** Whether a line of this level and tag is dropped. */
    public boolean filter(int level, String tag) {
        return false;
    }

    public void log(int level, String tag, String message) {
        if (!config.isEnabled() || level < config.getLogLevel() || filter(level, tag)) {
            return;
        }
        String name = tag == null || tag.isEmpty() ? config.getTag() : tag;
        Log.println(level, name == null || name.isEmpty() ? "Logger" : name, message);
    }
}
