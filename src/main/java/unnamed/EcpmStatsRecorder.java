/*
 * Keeps running daily totals of ad eCPM values and a derived ARPU figure, persisted as JSON in an
 * MMKV store so they survive restarts. A report enters through reportEcpm, which passes the
 * loader's position id and eCPM to recordRevenue, then through toDecimal, to updateStats.
 * updateStats resets the totals when the cached day is not today, adds the new eCPM, recomputes
 * ARPU, may hand the new ARPU to the callback, and saves the state. The single instance comes from
 * getInstance, and its constructor restores the last saved state.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import unnamed.MmkvHelper;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmStatsRecorder implements AdListener {
    private static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private static final String PREF_BUCKET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Only the write lock is taken, in updateStats, so concurrent reports update totals and the
     * saved JSON one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Shared by isToday, isFirstOfDay and updateStats, all of which run while updateStats holds
     * the write lock; day strings are compared as formatted text, so every stored day must use
     * this same pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());

    private final MMKV store = MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Number of eCPM reports counted since the last daily reset; restored from the saved state and
     * written back on every update.
     */
    private int adCount = 0;

    /**
     * Sum of all eCPM values for the current day, kept as BigDecimal so repeated additions stay
     * exact.
     */
    private BigDecimal accumulatedEcpm;

    /**
     * ARPU computed on the previous update, used to detect whether the value changed before
     * reporting it.
     */
    private BigDecimal accumulatedArpu;

    /**
     * Formatted day of the last update; null or empty means no update is recorded yet, which
     * isToday treats as not today.
     */
    private String cacheDay;


    /**
     * Private so instances come only from InstanceHolder; restores counters from the JSON saved
     * under STATE_KEY, and a missing or empty entry leaves the defaults below.
     */
    private EcpmStatsRecorder() {
        String state = store.getString(STATE_KEY,
                null);
        if (!TextUtils.isEmpty(state)) {
            StatsSnapshot info = JSON.parseObject(state, StatsSnapshot.class);
            if (info != null) {
                this.adCount = info.showCount;
                // The totals are saved as strings, so new BigDecimal restores the exact decimal
                // text that was written.
                this.accumulatedEcpm = new BigDecimal(info.ecpmTotal);
                this.accumulatedArpu = new BigDecimal(info.arpuTotal);
                this.cacheDay = info.cacheDay;
            }
        }
        // Covers the cases where no saved state exists or it parsed to null, so later add and
        // compareTo calls always have a value.
        if (this.accumulatedEcpm == null) {
            this.accumulatedEcpm = new BigDecimal(0);
        }
        if (this.accumulatedArpu == null) {
            this.accumulatedArpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        // With no loader there is no position or eCPM to record, so the report is dropped.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955928L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        recordRevenue(loader.getPositionId(), loader.getEcpm(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getSourceId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns a fixed identifier for this listener.
        return 10;
    }

    private void recordRevenue(String loaderPositionId, final double ecpm, final ReportCallback revenueCallback) {
        long startTime = System.currentTimeMillis();
        // toDecimal invokes the callback synchronously, so updateStats has finished before
        // recordRevenue returns.
        toDecimal(ecpm, decimalEcpm -> updateStats(loaderPositionId, revenueCallback, decimalEcpm));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 更新统计信息
     *
     * @param loaderPositionId 广告位ID
     * @param revenueCallback  回调
     * @param ecpm             当前收益
     */
    private void updateStats(String loaderPositionId, ReportCallback revenueCallback, BigDecimal ecpm) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderPositionId);
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            // A cached day other than today, or none at all, starts a fresh day: count and both
            // totals go back to zero before the new eCPM is added.
            if (!isToday(this.cacheDay)) {
                this.adCount = 0;
                this.accumulatedEcpm = new BigDecimal(0);
                this.accumulatedArpu = new BigDecimal(0);
            }

            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adCount);

            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.accumulatedEcpm.toString());
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.accumulatedArpu.toString());

            this.adCount++;
            this.accumulatedEcpm = this.accumulatedEcpm.add(ecpm);
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adCount);
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.accumulatedEcpm.toString());
            // ARPU is the day's eCPM total times 100 divided by 1000, kept to three decimals and
            // rounded away from zero; for example, a total of 1.2345 gives 123.4500 / 1000 =
            // 0.12345, which becomes 0.124.
            BigDecimal nowArpu = this.accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + nowArpu.toString());
            // The callback can fire only when isFirstOfDay is true; after a daily reset
            // accumulatedArpu is zero, so the first positive eCPM of the day always counts as a
            // change.
            if (this.isFirstOfDay()) {
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // compareTo ignores scale, so 0.120 and 0.12 count as equal and do not trigger a
                // report.
                if (nowArpu.compareTo(this.accumulatedArpu) != 0) {
                    AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (revenueCallback != null) {
                        revenueCallback.report(nowArpu.toString());
                    }
                }
            } else {
                AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Kept so the next update compares its new ARPU against this one.
            this.accumulatedArpu = nowArpu;
            // Stamping today marks the totals as current, so later updates the same day keep
            // adding instead of resetting.
            this.cacheDay = dateFormat.format(System.currentTimeMillis());
            String stateJson = StatsSnapshot.toJson(this.adCount, this.accumulatedEcpm.toString(), this.accumulatedArpu.toString(), this.cacheDay);
            // Saved while the write lock is still held, so the stored JSON always matches the
            // in-memory totals.
            store.putString(STATE_KEY, stateJson);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955928L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    /**
     * convert double to big decimal.
     *
     * @param value Revenue.
     */
    public void toDecimal(double value, ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        // BigDecimal.valueOf goes through the double's shortest string form, so 0.1 becomes
        // exactly 0.1 rather than its long binary expansion.
        callback.result(BigDecimal.valueOf(value));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取 ARPU
     *
     * @return ARPU
     */
    public BigDecimal getAccumulatedArpu() {
        long startTime = System.currentTimeMillis();
        // Returns the ARPU from the last update; after a day change it stays at yesterday's figure
        // until the next report triggers the reset.
        BigDecimal arpu = this.accumulatedArpu;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return arpu;
    }

    /**
     * 判断首次记录的日期是否为今天
     *
     * @return boolean
     */
    private boolean isFirstOfDay() {
        long startTime = System.currentTimeMillis();
        // DATE_KEY is written only when it is absent, so later calls compare today against the
        // first day ever recorded.
        String day = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(day)) {
            // The first call on a fresh store records today and returns true, so the very first
            // update can report.
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955928L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else {
            boolean equals = day.equals(dateFormat.format(System.currentTimeMillis()));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955928L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return equals;
        }
    }

    /**
     * 判断缓存的日期是不是今天
     *
     * @param day 日期
     * @return 是否
     */
    private boolean isToday(String day) {
        long startTime = System.currentTimeMillis();
        // An empty day, as on first run, counts as not today, which forces the zeroing branch in
        // updateStats.
        if (TextUtils.isEmpty(day)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955928L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean equals = day.equals(dateFormat.format(System.currentTimeMillis()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return equals;
    }


    /**
     * 私有内部类 用于存储统计信息
     */
    private static class StatsSnapshot {
        /**
         * 当前展示数
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        /**
         * 累计的 ecpm
         */
        @JSONField(name = "accumulativeEcpm")
        public String ecpmTotal;

        /**
         * 累计的 arpu
         */
        @JSONField(name = "accumulativeARPU")
        public String arpuTotal;

        /**
         * ARPU 缓存的日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDay;


        public static String toJson(int adCount, String ecpm, String arpu, String cacheDay) {
            long startTime = System.currentTimeMillis();
            StatsSnapshot snapshot = new StatsSnapshot();
            snapshot.showCount = adCount;
            snapshot.ecpmTotal = ecpm;
            snapshot.arpuTotal = arpu;
            snapshot.cacheDay = cacheDay;
            String json = JSON.toJSONString(snapshot);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955927L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return json;
        }


    }


    /**
     * Holder class so the instance, and the MMKV read in the constructor, happen only on the first
     * getInstance call; JVM class initialization runs the constructor once even under concurrent
     * calls.
     */
    private static class InstanceHolder {
        private static final EcpmStatsRecorder INSTANCE = new EcpmStatsRecorder();
    }

    public static EcpmStatsRecorder getInstance() {
        long startTime = System.currentTimeMillis();
        EcpmStatsRecorder instance = InstanceHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955928L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Receives the converted value from toDecimal; recordRevenue uses it to forward the result to
     * updateStats.
     */
    public interface ResultCallback {
        void result(BigDecimal value);
    }
}
