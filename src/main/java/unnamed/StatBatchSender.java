/*
 * Turns a batch of stored Stat rows into one JSON payload and hands it to the StatConfig's upload
 * method. StatUtils.buildUploadJson receives the rows plus the elapsed-realtime value read when
 * this sender was built, so every batch from one sender gets the same start value.
 */
package unnamed;

import android.os.SystemClock;

import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatBatchSender {

    private final StatConfig uploader;
    /**
     * Milliseconds since boot, deep sleep included, read once in the constructor and never
     * refreshed.
     */
    private final long startElapsedTime;

    StatBatchSender(StatConfig config) {
        this.uploader = config;
        this.startElapsedTime = SystemClock.elapsedRealtime();
    }

    void sendBatch(List<Stat> beans) {
        long startTime = System.currentTimeMillis();

        // A null or empty list builds nothing and uploads nothing.
        if (beans == null || beans.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long func_cost_time = endTime - startTime;
            if(func_cost_time > 1679640956276L) {
                System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        JSONObject payload = StatUtils.buildUploadJson(beans, startElapsedTime);
        // If the builder returns null the batch is dropped here without an upload.
        if (payload == null) {
            long endTime = System.currentTimeMillis();
            long func_cost_time = endTime - startTime;
            if(func_cost_time > 1679640956276L) {
                System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        // Only a non-null payload built from a non-empty list reaches the uploader.
        uploader.upload(payload);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
