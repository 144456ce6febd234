/*
 * Saves the last sync time in a PrefsStore and keeps an in-memory copy. The copy is trusted only
 * while the saved time is within the TTL of the current time.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.j;

public class SyncTimeCache {

    /**
     * 30 seconds, that is 1000 * 30 = 30,000 ms.
     */
    private static final int CACHE_TTL_MS = 1000 * 30;

    private final PrefsStore store = new PrefsStore(j.j(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Starts at 0, so the first getLastSyncTime call always reads the store.
     */
    private long lastSyncTime = 0L;

    /**
     * Updates the store first, then the in-memory copy, so both hold the same value afterwards.
     */
    public void setLastSyncTime(long time) {
        long start = System.currentTimeMillis();
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        lastSyncTime = time;
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public long getLastSyncTime() {
        long start = System.currentTimeMillis();
        // The age is measured from the sync time itself, not from the last read. For example, with
        // a sync at T, a call at T+10s returns the cached value, but every call after T+30s reads
        // the store again.
        if (System.currentTimeMillis() - lastSyncTime > CACHE_TTL_MS) {
            lastSyncTime = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long result = lastSyncTime;
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Exposes the same 30,000 ms window that getLastSyncTime uses, widened to long.
     */
    public long getCacheTtl() {
        long start = System.currentTimeMillis();
        long result = CACHE_TTL_MS;
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
