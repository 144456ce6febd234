/*
 * Provides one process-wide executor backed by a single worker thread, so tasks submitted through
 * it run one at a time in submission order. The static execute fetches the lazily built instance
 * through the holder and passes the task to enqueue, which hands it to that thread.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Each method times itself and prints the elapsed time only past a fixed threshold.
public class SingleThreadExecutor {
    /**
     * The instance, and with it the executor, is created by class initialization on the first
     * accessInstance call; the JVM's initialization lock ensures that happens once.
     */
    private static class InstanceHolder {
        private static final SingleThreadExecutor instance = new SingleThreadExecutor();

        static SingleThreadExecutor accessInstance() {
            long startTime = System.currentTimeMillis();

            SingleThreadExecutor accessInstance = SingleThreadExecutor.InstanceHolder.instance;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956341L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return accessInstance;
        }
    }

    /**
     * The queue is unbounded, so enqueue neither blocks nor drops tasks while the executor runs;
     * if a task's exception kills the worker thread, a new thread takes its place for later tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SingleThreadExecutor getInstance() {
        long startTime = System.currentTimeMillis();

        SingleThreadExecutor accessInstance = InstanceHolder.accessInstance();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return accessInstance;
    }

    public void enqueue(Runnable r) {
        long startTime = System.currentTimeMillis();

        this.executor.execute(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void execute(Runnable r) {
        long startTime = System.currentTimeMillis();

        SingleThreadExecutor.getInstance().enqueue(r);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956342L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
