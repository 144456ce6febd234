package unnamed;

/**
 * Work for the main thread: posted for later, or run at once when already there.
 */
public final class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        DelayedTask.post(runnable);
    }

    public static void run(Runnable runnable) {
        DelayedTask.runOnUiThread(runnable);
    }
}
