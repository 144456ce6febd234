/*
 * Counts ad requests made while the user is within 24 hours of attribution. Each time, it reports
 * the new total under source id 10030 and persists it in MMKV, so the count continues across
 * restarts.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ShowCountTracker implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String KEY_PREFIX = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Loaded during field initialization, so this field must stay declared after storage; if it
     * were moved above, storage would still be null here.
     */
    private int showCount = storage.getInt(COUNT_KEY, 0);

    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Uses the same 24-hour cut-off as EcpmRecorder: older attributions stop counting, and a
     * missing user service lets the count go ahead.
     */
    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
            IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                if (System.currentTimeMillis() - attributionTime > 24 * 60 * 60 * 1000) {
                    // 24小时后的新增用户不再采样
                    AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // The write lock makes the increment, the report and the save one step, so two
            // concurrent requests yield two distinct totals, such as 4 and then 5, never 5 twice.
            lock.writeLock().lock();
            try {
                showCount++;
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
                // The value is reported before it is saved. If the report throws, the lock is
                // still released but the new count is not stored.
                callback.report(String.valueOf(showCount));
                storage.encode(COUNT_KEY, showCount);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getSourceId() {
        long start = System.currentTimeMillis();
        try {
            return 10030;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
