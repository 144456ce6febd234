/*
 * Counts qualifying ad reports and keeps the running total in an MMKV store, so the count survives
 * restarts. The constructor opens the store and loads the counter from it. Each reportEcpm call
 * for a loader whose position type is 4 or 6 raises the counter under a write lock, logs the
 * position id and the new total, passes the total as a string to the callback, and writes it back.
 * Other calls report nothing, and getSourceId returns 5.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 描述:广告数量统计接口 给广告数量统计的参数传值
 */
public class AdCounterListener implements AdListener {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The write lock keeps the increment, callback and store steps together, so concurrent reports
     * cannot lose an increment or store totals out of order. Only the write side is used here.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store;
    /**
     * In-memory copy of the stored total. It starts at 0 when the store has no entry under
     * countKey.
     */
    private int count;

    public AdCounterListener(){
        store = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        count = store.getInt(countKey, 0);
    }


    /**
     * Only a non-null loader whose position type is 4 or 6 is counted. Any other call returns
     * without changing the counter or calling the callback.
     */
    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if(loader == null){
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955932L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int positionType = loader.getPositionType();
        if(positionType != 6 && positionType != 4){
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955932L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        lock.writeLock().lock();
        try {
            count++;
            String positionId = loader.getPositionId();
            AppLog.logInfo(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AppLog.logInfo(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            // The callback gets the total after the increment, so a stored 9 is reported as "10".
            // If report throws, the finally block still releases the lock, but the encode below is
            // skipped and the store keeps the previous total.
            callback.report(String.valueOf(count));
            store.encode(countKey,count);
        } finally {
            lock.writeLock().unlock();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Without a loader there is nothing to count, so the callback is never called.
     */
    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getSourceId() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 5;
    }
}
