/*
 * Tracks ad clicks for apps that are not yet installed, and reports an install once the app shows
 * up in the installed list. recordClick and syncNow both go through scheduleCheck. It starts the
 * CheckThread lazily and posts checkPending with no delay. checkPending drops records that are
 * three days old, reports and drops installed apps, saves the map, and reposts itself every minute
 * while records remain. pendingRecords is shared by the calling thread, the worker thread and the
 * persist task, and is reloaded from MMKV once, when the singleton is built.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdClickCache {
    // 缓存最久保留3天
    private final static String LOG_TAG = StringDecoder.decode(new byte[]{},new byte[]{});
    private final static String LOG_PREFIX = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Key under which the whole pending map is stored as a single JSON string; the constructor
     * reads it and persist overwrites it.
     */
    private final static String STORE_KEY = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Created on the first scheduleCheck call; it stays null until then, so only scheduleCheck and
     * checkPending may touch it.
     */
    private CheckThread worker;
    // 待验证安装的广告
    private final Map<String, AdClickRecord> pendingRecords = new ConcurrentHashMap<String, AdClickRecord>();
    private final MMKV store = MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));

    /**
     * The first call triggers Holder's class initialisation, which runs the constructor, and with
     * it the MMKV read, on the calling thread.
     */
    public static AdClickCache getInstance() {
        long mcsStartTime = System.currentTimeMillis();
        AdClickCache instance = Holder.INSTANCE;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return instance;
    }

    /**
     * The JVM's class initialisation makes INSTANCE built exactly once, even when several threads
     * call getInstance at once.
     */
    private static class Holder {
        private static final AdClickCache INSTANCE = new AdClickCache();
    }

    private AdClickCache() {
        // The stored map is loaded into memory, but no check is scheduled here; polling resumes
        // only once syncNow or recordClick is called.
        String json =  store.decodeString(STORE_KEY);
        if(!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic value type, so Gson builds AdClickRecord values
            // rather than plain maps; a null result is skipped.
            Map<String, AdClickRecord> decodedStored = GsonUtils.fromJson(json, new TypeToken<Map<String, AdClickRecord>>(){}.getType());
            if(decodedStored != null){
                pendingRecords.putAll(decodedStored);
            }
        }
    }

    /**
     * 立即去比对安装列表
     */
    public void syncNow() {
        long mcsStartTime = System.currentTimeMillis();
        // Both syncNow and recordClick stop here while ad core is disabled, so stored records just
        // wait in memory and in MMKV.
        if(!AdCoreConfig.getInstance().isEnabled()){
            AppLog.logInfo(LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        // With nothing pending there is no reason to start the worker thread.
        if (pendingRecords.isEmpty()){
            AppLog.logInfo(LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        scheduleCheck();
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public void recordClick(AdClickInfo info) {
        long mcsStartTime = System.currentTimeMillis();
        if(!AdCoreConfig.getInstance().isEnabled()){
            AppLog.logInfo(LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        // AdClickInfo.create returns null for a bean with no package name, so such clicks end here
        // silently.
        if(info == null){
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        addRecord(info);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Converts a click into a storable record, keeping the ad bean as JSON so it survives a
     * restart and can be rebuilt when reporting.
     */
    private void addRecord(AdClickInfo info) {
        long mcsStartTime = System.currentTimeMillis();
        AdClickRecord record = new AdClickRecord();
        String appPackageName = info.getAppPackageName();
        // 已经安装过的不再添加
        if (AppUtils.isAppInstalled(appPackageName)) {
            AppLog.logInfo(LOG_TAG, appPackageName + StringDecoder.decode(new byte[]{},new byte[]{}));
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        record.setAppPackageName(appPackageName);
        record.setClickTime(info.getClickTime());
        record.setBeanJson(GsonUtils.toJson(info.adBean));
        // The new record is only saved to disk after the next check has run, through postPersist
        // in checkPending.
        pendingRecords.put(appPackageName, record);
        scheduleCheck();
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Must run before any worker.schedule call, because schedule needs the Handler that
     * startAndInit creates.
     */
    private void scheduleCheck(){
        long mcsStartTime = System.currentTimeMillis();
        if (worker == null) {
            worker = new CheckThread(this::checkPending);
            worker.startAndInit();
        }
        if (!pendingRecords.isEmpty()) {
            AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            // A zero delay also cancels any pending one-minute recheck, since schedule clears the
            // queue first.
            worker.schedule(0);
        }
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    // 去比对安装列表，并保存数据
    private void checkPending() {
        // Runs on the CheckThread looper, posted by CheckThread.schedule.
        long mcsStartTime = System.currentTimeMillis();
        if (pendingRecords.isEmpty()){
            AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955788L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean debug = AdCoreConfig.isDebugMode();
        if(debug) {
            AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + pendingRecords);
        }
        // Keys to drop are collected first and removed after the loop, so the loop sees a stable
        // decision for each key.
        Iterator<String> iterator = pendingRecords.keySet().iterator();
        List<String> removePackages = new ArrayList<>();
        while (iterator.hasNext()){
            String packageName = iterator.next();
            // Expiry is tested before install, so an app installed after three days is dropped
            // without a report.
            if (pendingRecords.get(packageName).isExpired()) {
                // 已经过期
                AppLog.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{},new byte[]{}));
                removePackages.add(packageName);
            } else if (AppUtils.isAppInstalled(packageName)) {
                AppLog.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{},new byte[]{}));
                String beanJson = pendingRecords.get(packageName).getBeanJson();
                // A record with no bean JSON is still removed as installed; it just produces no
                // report.
                if(beanJson != null) {
                    // The rebuilt bean is flagged as installed before it is passed to
                    // AdStatisticsReporter.
                    StatisticsAdBean adBean1 = GsonUtils.fromJson(beanJson, StatisticsAdBean.class);
                    adBean1.setInstall(true);
                    AdStatisticsReporter.reportAdClickDetail(adBean1);
                }
                removePackages.add(packageName);
            } else {
                AppLog.logInfo(LOG_TAG, packageName + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        for (String removePackageName : removePackages) {
            pendingRecords.remove(removePackageName);
        }
        // 保存新记录中的点击事件记录的变化
        postPersist();
        if (!pendingRecords.isEmpty()) {
            AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            // 60 * 1000 ms is one minute; polling goes on until every record is either installed
            // or expired, which is at most three days after its click.
            worker.schedule(60 * 1000);
        } else {
            AppLog.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private void postPersist() {
        long mcsStartTime = System.currentTimeMillis();
        // The JSON write is handed to CachedExecutor's queue instead of running inline on the
        // check thread.
        CachedExecutor.getInstance().enqueue(this::persist);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private void persist() {
        long mcsStartTime = System.currentTimeMillis();
        // The whole current map is serialised, so the stored value always mirrors memory at the
        // moment of writing, including removals.
        store.encode(STORE_KEY, GsonUtils.toJson(pendingRecords));
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955788L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * A single background looper thread that runs one fixed task, with at most one pending post at
     * a time.
     */
    private static class CheckThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public CheckThread(Runnable runnable) {
            super(StringDecoder.decode(new byte[]{},new byte[]{}));
            this.task = runnable;
        }

        /**
         * HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
         * Handler is bound to this thread.
         */
        private void startAndInit() {
            long mcsStartTime = System.currentTimeMillis();
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955787L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        private void schedule(long delay){
            long mcsStartTime = System.currentTimeMillis();
            // Clearing every queued message keeps only the newest delay; for example, schedule(0)
            // after schedule(60000) runs once, right away.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955787L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
