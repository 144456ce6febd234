package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CompletionTracker {
    private final CountDownLatch latch;
    private final SparseBooleanArray completedIndices;

    public CompletionTracker(int i) {
        this.latch = new CountDownLatch(i);
        this.completedIndices = new SparseBooleanArray();
    }

    public synchronized void complete(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!isCompleted(i)) {
            markCompleted(i);
            this.latch.countDown();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void await() throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        this.latch.await();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean awaitWithTimeout(long j, TimeUnit timeUnit) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        boolean await = this.latch.await(j, timeUnit);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return await;
    }

    private boolean isCompleted(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.completedIndices.get(i);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    private void markCompleted(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        this.completedIndices.put(i, true);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
