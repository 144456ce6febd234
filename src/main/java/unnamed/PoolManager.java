/*
 * Lazily builds a shared, bounded thread pool sized from the processor count and hands it out
 * through a singleton. getInstance creates the one PoolManager, getPool creates its single
 * TaskPool under a private lock, and TaskPool creates its ThreadPoolExecutor on the first execute
 * call, so no pool threads exist until work arrives. Pool threads come from the static factory,
 * which numbers them in creation order. When the queue is full and no more threads may start, the
 * oldest queued task is dropped to admit the new one.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// Each method times itself and prints the elapsed time only past a fixed threshold.
public class PoolManager {
    /**
     * Keeps the sizing until the first execute; executor stays null until then, and execute and
     * remove both synchronize on this TaskPool, so creation and removal cannot interleave.
     */
    public static class TaskPool {
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;
        private volatile ThreadPoolExecutor executor;

        TaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable r) {
            long startTime = System.currentTimeMillis();

            if (executor == null) {
                // Below the core size each task starts a new thread; after that, up to 128 tasks
                // wait in the queue; only when it is full do extra threads start, up to the
                // maximum, and past that DiscardOldestPolicy drops the longest-waiting queued
                // task. Extra threads idle for keepAliveTime milliseconds end.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128), threadFactory,
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }

            executor.execute(r);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public synchronized void remove(Runnable r) {
            long startTime = System.currentTimeMillis();

            // A null executor means nothing was ever submitted, so there is nothing to remove.
            // remove only reaches tasks still waiting in the queue; a running task continues.
            if (r != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(r);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so threads get suffixes 1, 2, 3 and so on in creation order.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            long startTime = System.currentTimeMillis();

            Thread thread = new Thread(r, StringDecoder.decode(new byte[]{}, new byte[]{}) + counter.getAndIncrement());

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956342L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return thread;
        }
    };

    private static volatile PoolManager instance;
    /**
     * Serves only as the monitor for getPool's double-checked creation; its contents are never
     * read.
     */
    private final Byte[] lock = new Byte[0];
    private volatile TaskPool pool;

    private PoolManager() {
    }

    public static PoolManager getInstance() {
        long startTime = System.currentTimeMillis();

        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check under the class lock keeps two racing threads from
        // each creating one.
        if (instance == null) {
            try {
                synchronized (PoolManager.class) {
                    if (instance == null) {
                        instance = new PoolManager();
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

        PoolManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public TaskPool getPool() {
        long startTime = System.currentTimeMillis();

        if (pool == null) {
            try {
                synchronized (lock) {
                    if (pool == null) {
                        // Example: with a count of 4 this gives core 5, maximum 9 and a keep-alive
                        // of 30000 ms; a count of 0 gives core 1 and maximum 1.
                        int cree = DeviceInfo.getProcessorCount();
                        pool = new TaskPool(cree + 1, cree * 2 + 1, 30000L);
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

        TaskPool result = pool;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
