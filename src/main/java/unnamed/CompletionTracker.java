/*
 * Lets threads block until a fixed number of distinct integer indices have been reported complete.
 * complete records each index in a SparseBooleanArray and counts the latch down only the first
 * time that index is seen. Duplicate reports therefore never release waiters early. await and
 * awaitWithTimeout both block on that same latch.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CompletionTracker {
    private final CountDownLatch latch;
    private final SparseBooleanArray completedIndices;

    /**
     * A negative count makes CountDownLatch throw, and a count of 0 lets every await return at
     * once.
     */
    public CompletionTracker(int count) {
        this.latch = new CountDownLatch(count);
        this.completedIndices = new SparseBooleanArray();
    }

    /**
     * Synchronized so the check and the mark on the array act as one step. With a count of 3,
     * calls to complete(0), complete(0) and complete(1) leave the latch at 1, and complete(2)
     * releases the waiters. Once the latch is at zero, further indices are still recorded but
     * change nothing.
     */
    public synchronized void complete(int index) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!isCompleted(index)) {
            markCompleted(index);
            this.latch.countDown();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void await() throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        this.latch.await();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false if the timeout passes before the count reaches zero, and true otherwise.
     */
    public boolean awaitWithTimeout(long timeout, TimeUnit timeUnit) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        boolean await = this.latch.await(timeout, timeUnit);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return await;
    }

    /**
     * Called only from complete, under its lock.
     */
    private boolean isCompleted(int index) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean completed = this.completedIndices.get(index);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return completed;
    }

    private void markCompleted(int index) {
        long currentTimeMillis = System.currentTimeMillis();
        this.completedIndices.put(index, true);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
