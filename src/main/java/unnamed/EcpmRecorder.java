/*
 * Adds up the converted eCPM of every shown ad for a newly attributed user, derives an ARPU figure
 * from the running total, and reports it while the user is within 24 hours of attribution.
 * reportEcpm passes the loader's position id and eCPM to sampleAndReport. That method applies the
 * 24-hour cut-off and asks EcpmStatsRecorder to convert the eCPM, and the conversion callback
 * lands in recordRevenue. The show count and both totals are shared state: the constructor
 * restores them from an MMKV JSON snapshot, and they are written back after every update under the
 * write lock.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmRecorder implements AdListener {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private int adShowCount = 0;
    /**
     * Running sum of converted eCPM values; the constructor sets it to zero when nothing is
     * stored, so it is never null afterwards.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * The last computed ARPU, kept so that recordRevenue reports only when the value changes.
     */
    private BigDecimal accumulativeArpu;

    /**
     * An empty stored string or a null parsed snapshot leaves both totals null, and the checks
     * below then set them to zero so that later add and compareTo calls have a value.
     */
    public EcpmRecorder() {
        String json = storage.decodeString(STORAGE_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            Snapshot snapshot = JSON.parseObject(json, Snapshot.class);
            if (snapshot != null) {
                adShowCount = snapshot.adShowCount;
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
            sampleAndReport(loader.getPositionId(), loader.getEcpm(), callback);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955930L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955930L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Drops the sample when attribution is more than 86,400,000 ms (24 hours) old. With no user
     * service the check is skipped and the sample goes ahead, and recordRevenue then saves the
     * totals but does not report.
     */
    private void sampleAndReport(String positionId, double ecpm, ReportCallback callback) {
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
            // The converted BigDecimal arrives through a callback, so recording happens inside
            // that callback and not when this call returns.
            EcpmStatsRecorder.getInstance().toDecimal(ecpm, ecpmOfCny -> recordRevenue(positionId, userService, callback, ecpmOfCny));
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955930L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Holds the write lock across the increment, the ARPU recomputation, the report and the save,
     * so concurrent calls cannot interleave the read-modify-write.
     */
    private void recordRevenue(String positionId, IUserService userService, ReportCallback callback, BigDecimal ecpmOfCny) {
        long start = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmOfCny);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeArpu.toString());
                adShowCount++;
                accumulativeEcpm = accumulativeEcpm.add(ecpmOfCny);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());
                // ARPU is the total times 100, divided by 1000, kept to 3 decimals and rounded
                // away from zero. A total of 12.3456 gives 1234.56 / 1000 = 1.23456, which is
                // stored as 1.235.
                BigDecimal arpu = this.accumulativeEcpm.multiply(BigDecimal.valueOf(100))
                        .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
                // 增量埋点到归因直到一天后
                if (userService != null) {
                    long attributionTime = userService.getUserAttributionTime();
                    // The window is checked again because time passes during the conversion. Past
                    // the window the state is still updated and saved, but nothing is reported.
                    if (System.currentTimeMillis() - attributionTime <= 24 * 60 * 60 * 1000) {
                        // compareTo ignores scale, so 1.235 and 1.2350 count as equal. A small
                        // eCPM that leaves the rounded value unchanged sends no report.
                        if (arpu.compareTo(accumulativeArpu) != 0) {
                            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 增量计算ARPU并回调
                            if (callback != null) {
                                callback.report(arpu.toString());
                            }
                        }
                    } else {
                        AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Updated whether or not a report was sent, so the next comparison is made against
                // the latest value.
                accumulativeArpu = arpu;
                // The totals are saved as strings so that the exact BigDecimal digits survive the
                // JSON round trip.
                String json = Snapshot.serialize(adShowCount, accumulativeEcpm.toString(), accumulativeArpu.toString());
                storage.encode(STORAGE_KEY, json);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955930L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getSourceId() {
        long start = System.currentTimeMillis();
        try {
            return 10029;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955930L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static class Snapshot {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String serialize(int adShowCount, String accumulativeEcpm, String accumulativeArpu) {
            long start = System.currentTimeMillis();
            try {
                Snapshot snapshot = new Snapshot();
                snapshot.adShowCount = adShowCount;
                snapshot.accumulativeEcpm = accumulativeEcpm;
                snapshot.accumulativeArpu = accumulativeArpu;
                return JSON.toJSONString(snapshot);
            } finally {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1679640955929L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
