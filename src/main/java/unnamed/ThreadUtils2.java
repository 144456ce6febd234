/*
 * Static helpers that route Runnables to the Android main thread, to a lazily started background
 * HandlerThread for delayed work, or to the cached pool in CachedExecutor for immediate background
 * work. The main and worker Handlers are created on first use and then reused, so
 * removeMainCallbacks and removeBackgroundCallbacks act on the same queues the posts went to.
 * Every entry point returns at once for a null Runnable. Work sent through runOnBackground
 * bypasses the Handlers, so no remove call here can cancel it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import com.syvetor.vipgift.StringDecoder;

// Each method times itself and prints the elapsed time only past a fixed threshold.
public class ThreadUtils2 {
    /**
     * Created together in ensureWorkerHandler; workerHandler is set only after workerThread has
     * been started.
     */
    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * Bound to the main Looper, so everything posted through it runs on the main thread in
     * due-time order.
     */
    private static Handler mainHandler;

    public static void runOnMainThread(Runnable runnable, boolean runImmidiate) {
        long startTime = System.currentTimeMillis();

        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        //first init main handler if not
        if (mainHandler == null) {
            try {
                // Shares the ThreadUtils2.class monitor with ensureMainHandler, a static
                // synchronized method, and with ensureWorkerHandler, so at most one Handler of
                // each kind is created.
                synchronized (ThreadUtils2.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956342L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }

        //run directly if current looper is main looper and posting is not forced, else post
        if (Looper.myLooper() == Looper.getMainLooper() && !runImmidiate) {
            // On the main thread with runImmidiate false the task runs synchronously before this
            // method returns; with true, or from any other thread, it is queued and runs after the
            // current main-thread message finishes.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void runOnMainThreadNow(Runnable runnable) {
        long startTime = System.currentTimeMillis();

        // Passing true forces a post even on the main thread, so this method never runs the task
        // inline.
        runOnMainThread(runnable, true);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delay) {
        long startTime = System.currentTimeMillis();

        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        //first init main handler if not
        ensureMainHandler();

        // delay is in milliseconds; a zero or negative delay queues the task to run as soon as the
        // main loop reaches it.
        mainHandler.postDelayed(runnable, delay);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes the class lock on every call, unlike the double check in runOnMainThread, and creates
     * the main Handler at most once.
     */
    private static synchronized void ensureMainHandler() {
        long startTime = System.currentTimeMillis();

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void runOnBackground(Runnable r) {
        long startTime = System.currentTimeMillis();

        if (r == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Starts right away on a pooled thread with no Handler involved, so several tasks may run
        // in parallel.
        CachedExecutor.execute(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postBackgroundDelayed(Runnable runnable, long delay) {
        long startTime = System.currentTimeMillis();

        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        //first init worker handler if not
        ensureWorkerHandler();

        // Every delayed background task runs on the one worker thread, so they execute one at a
        // time in due-time order and a slow task delays the rest.
        workerHandler.postDelayed(runnable, delay);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void ensureWorkerHandler() {
        long startTime = System.currentTimeMillis();

        if (workerHandler == null) {
            try {
                synchronized (ThreadUtils2.class) {
                    if (workerHandler == null) {
                        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        workerThread.start();

                        // getLooper waits until the started thread has prepared its Looper, which
                        // is why start must come first; before start it would return null.
                        workerHandler = new Handler(workerThread.getLooper());
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956342L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeBackgroundCallbacks(Runnable r) {
        long startTime = System.currentTimeMillis();

        // Before the first delayed background post the worker Handler does not exist, so nothing
        // can be pending and the call does nothing.
        if (r == null || workerHandler == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Drops only pending posts of this same Runnable instance; one already running continues.
        workerHandler.removeCallbacks(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeMainCallbacks(Runnable r) {
        long startTime = System.currentTimeMillis();

        // With no main Handler yet, nothing has been posted to it, so there is nothing to remove.
        if (r == null || mainHandler == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        mainHandler.removeCallbacks(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
