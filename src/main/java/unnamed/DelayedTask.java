package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (now, later, or after a delay) or on a background thread.
 */
public final class DelayedTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private DelayedTask() {
    }

    /** Posts the work to the main thread. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Posts the work to a background thread when inBackground, else to the main thread. */
    public static void post(Runnable runnable, boolean inBackground) {
        if (inBackground) {
            runInBackground(runnable);
        } else {
            post(runnable);
        }
    }

    public static void postAction(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs the work at once when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Like runOnUiThread(Runnable), but posts the work even on the main thread when alwaysPost is set. */
    public static void runOnUiThread(Runnable runnable, boolean alwaysPost) {
        if (alwaysPost) {
            MAIN.post(runnable);
        } else {
            runOnUiThread(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
