/*
 * Collects stat events in a StatEventUploader and uploads them in batches. An upload starts either
 * through the uploader, which gets a batch size of 20, or from a delayed flush that runs on a
 * handler thread owned by this class. The volatile scheduled flag keeps at most one delayed flush
 * pending: schedule posts this Runnable 15 seconds ahead, and run clears the flag before it asks
 * for an immediate upload. The uploader gets this object as its FlushScheduler, so it can call
 * schedule back.
 */
package unnamed;

import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 统一打点并定时批量上报
 */
public final class StatReporter2 implements Runnable, StatReporter, FlushScheduler {private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15L);

    private static final int BATCH_SIZE = 20;

    private volatile boolean scheduled;
    private final StatEventUploader cache;
    private Handler handler;

    public StatReporter2(StatConfig config) {
        // The uploader receives this instance, which lets it call back into schedule and flush.
        cache = new StatEventUploader(config, this);
        // schedule posts to this handler, so the handler is created before the first requests
        // below.
        handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cache.requestFlush();
        cache.scheduleUpload(1);
        // The source argument, 1 here and 3 in report, is only appended to log messages.
        schedule(1);
    }

    @Override
    public void report(String type, JSONObject content) {long startTime = System.currentTimeMillis();
        // Each report first queues the event. It then passes the batch size to the uploader and
        // arms the 15-second fallback flush.
        cache.enqueueStat(type, content);
        cache.scheduleUpload(BATCH_SIZE);
        schedule(3);if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }}

    @Override
    public void flush() {long startTime = System.currentTimeMillis();
        cache.requestUploadNow();if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void run() {long startTime = System.currentTimeMillis();
        // The flag is cleared first, so any schedule call after this point arms a new timer.
        scheduled = false;
        cache.requestUploadNow();if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    // 未有待执行的上报时，延迟发起一次上报
    @Override
    public void schedule(int source) {long startTime = System.currentTimeMillis();
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
        // If a flush is already pending, the call returns without posting, so repeated reports in
        // one window share one delayed run.
        if (scheduled) {
            if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return;
        }

        scheduled = true;
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * A prebuilt batch object is forwarded as is; unlike report, this does not arm the delayed
     * flush.
     */
    public void enqueue(JSONObject content) {long startTime = System.currentTimeMillis();
        cache.enqueueBatch(content);if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    public void cancelScheduled() {long startTime = System.currentTimeMillis();
        // This clears the handler but leaves scheduled set to true. Later schedule calls therefore
        // return at the early check and never reach the null handler.
        if (scheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }if(System.currentTimeMillis() - startTime > 1679640956275L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }}
}
