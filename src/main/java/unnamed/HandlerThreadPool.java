/*
 * Spreads Runnables over two background HandlerThreads, each time choosing the handler with the
 * fewest messages queued or being dispatched. start must be called before post, postDelayed or
 * remove, since the handler slots stay null until then. TrackingHandler keeps the count, raising
 * it when a message is sent and lowering it after dispatch. remove cancels a Runnable on every
 * handler, since any of them may hold it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

public class HandlerThreadPool {

    private static final int THREAD_COUNT = 2;

    private static final String threadNamePrefix = StringDecoder.decode(new byte[0], new byte[0]);

    /**
     * Filled by start; slot i belongs to the thread whose name ends in i.
     */
    private final TrackingHandler[] handlers =
            new TrackingHandler[THREAD_COUNT];

    /**
     * Should be called first of all
     */
    public void start() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            HandlerThread ht = new HandlerThread(StringDecoder.decode(new byte[0], new byte[0]) + i);
            ht.start();
            // getLooper waits until the thread's looper exists, so each handler is bound to a
            // running loop.
            handlers[i] = new TrackingHandler(ht.getLooper());
        }
    }

    public void post(Runnable r) {
        post(r, false);
    }

    /**
     * @param r target runnable
     * @param forcePost post even when already running on the chosen handler's thread
     */
    public void post(Runnable r, boolean forcePost) {
        if (r == null) {
            return;
        }

        Handler h = pickLeastBusy();
        if (h != null) {
            // On the chosen thread already, the Runnable runs inline and synchronously unless
            // forcePost asks for it to be queued.
            if (Looper.myLooper() == h.getLooper() &&
                    !forcePost) {
                r.run();
            } else {
                h.post(r);
            }
        }
    }

    public void postDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }

        TrackingHandler h = pickLeastBusy();
        if (h != null) {
            // A delayed Runnable counts as pending from the moment it is queued, so a handler
            // holding long delays looks busy.
            h.postDelayed(r, delayMillis);
        }
    }

    public void remove(Runnable r) {
        if (r == null) {
            return;
        }

        for (TrackingHandler h : handlers) {
            h.removeCallbacks(r);
        }
    }

    private TrackingHandler pickLeastBusy() {
        if (handlers.length <= 0) {
            return null;
        }

        // Ties keep the earlier handler, as only a strictly smaller count replaces it: counts 1
        // and 1 pick slot 0.
        TrackingHandler least = handlers[0];
        for (TrackingHandler handler : handlers) {
            if (handler.pending < least.pending) {
                least = handler;
            }
        }

        return least;
    }

    private static class TrackingHandler extends Handler {

        private int pending = 0;

        TrackingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler's post and send variants all end in sendMessageAtTime, so each queued
            // Runnable is counted here.
            this.pending++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Lowered only after the callback returns, so a task that is running still counts as
            // pending.
            this.pending--;
        }
    }
}
