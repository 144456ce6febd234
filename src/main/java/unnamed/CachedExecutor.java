/*
 * Wraps one process-wide cached thread pool behind a lazily created singleton, so callers can hand
 * off Runnables without managing threads. The static execute resolves the instance through
 * getInstance and passes the task to enqueue, which submits it to the pool. The pool starts new
 * threads as needed and reuses idle ones.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Each method times itself and prints the elapsed time only past a fixed threshold.
public class CachedExecutor {
    private final ExecutorService executor;

    private CachedExecutor() {
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Holder idiom: the JVM builds the instance, and so the pool, on first access to this class,
     * and its class-initialization lock ensures only one is made even when first calls race.
     */
    private static final class InstanceHolder {
        private static final CachedExecutor instance = new CachedExecutor();
    }

    public static CachedExecutor getInstance() {
        long startTime = System.currentTimeMillis();

        CachedExecutor instance = CachedExecutor.InstanceHolder.instance;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public void enqueue(Runnable r) {
        long startTime = System.currentTimeMillis();

        // Returns once the task is handed off; the Runnable runs later on a pool thread, so its
        // exceptions never reach this caller.
        this.executor.execute(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void execute(Runnable r) {
        long startTime = System.currentTimeMillis();

        CachedExecutor.getInstance().enqueue(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
