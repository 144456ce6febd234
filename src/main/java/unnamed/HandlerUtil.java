package unnamed;

/**
 * Hands work to a background thread or to the main thread.
 */
public final class HandlerUtil {

    private HandlerUtil() {
    }

    public static void runInBackground(Runnable runnable) {
        DelayedTask.runInBackground(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        DelayedTask.runOnUiThread(runnable);
    }
}
