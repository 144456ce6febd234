/*
 * Adds up usage time in the secondary shared preferences, in chunks of at most one minute.
 * startTiming stamps the uptime clock and posts this runnable one minute ahead on a background
 * HandlerThread. Each time it fires, run saves a full minute and opens the next chunk; stopTiming
 * saves the final partial chunk and cancels the pending post. savedTotal keeps the running sum in
 * memory, and getElapsedTime adds the open chunk to the stored sum.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

/**
 * 记录使用时长
 */
public class UsageTimer implements Runnable, TimerLifecycle {

    //最长不超过1分钟
    private static final int TIMEOUT_MS = 1000 * 60;

    /**
     * Instance fields are set when the instance is built, after the static savedKey is
     * initialised, so reading it here before its declaration works.
     */
    private long savedTotal = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication())
            .getLong(savedKey, 0L);

    private static final String savedKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 记录当前已在运行
    private long startTime;

    private LooperHandler handler;

    private UsageTimer() {
        // Scheduled run() calls execute on this thread's looper, not on the caller's thread.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        handler = new LooperHandler(thread.getLooper());
    }

    private static class UsageTimerHolder {
        private static final UsageTimer instance = new UsageTimer();
    }

    /**
     * 获取单例对象
     */
    public static UsageTimer getInstance() {
        return UsageTimerHolder.instance;
    }

    /**
     * 获取当前已经玩的时长
     * @return 返回时长
     */
    public long getElapsedTime() {
        long nowTime = 0;
        // startTime 0 means no chunk is open. Example: a stored sum of 120000 and a chunk opened
        // 30000 ms ago give 150000. Uptime does not advance in deep sleep, so that time is not
        // counted.
        if(startTime != 0) nowTime = SystemClock.uptimeMillis() - startTime;
        return nowTime + SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getLong(savedKey, 0L);
    }

    @Override
    public void resume() {
        startTiming();
    }

    @Override
    public void startTiming() {
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, TIMEOUT_MS);
    }

    @Override
    public void pause() {
        stopTiming();
    }

    @Override
    public void stopTiming() {
        // Example: stopping 45000 ms into a chunk saves 45000. A chunk of a minute or more is not
        // saved here, because run() saves full minutes.
        if (startTime != 0) {
            long elapsedRealtime = SystemClock.uptimeMillis() - startTime;
            startTime = 0;
            // 不足1分钟的时长在此累加保存
            if (elapsedRealtime < TIMEOUT_MS) saveElapsed(elapsedRealtime);
        }
        // Removing the pending post also ends the minute loop, because only run() reposts.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Saves exactly one minute for the chunk that just ran out, then opens the next chunk from
        // the current time.
        startTime = 0;
        saveElapsed(TIMEOUT_MS);
        startTiming();
    }

    private void saveElapsed(long elapsedRealtime) {
        SharedPrefs sp = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // Adds the chunk to the in-memory sum and writes the whole sum back under savedKey.
        savedTotal += elapsedRealtime;
        sp.putLong(savedKey, savedTotal);
        sp.commit2();
    }

    /**
     * A plain Handler on the given looper with no handleMessage override; it is used only to post
     * and remove this timer's runnable.
     */
    public static class LooperHandler extends Handler {
        public LooperHandler(Looper looper) {
            super(looper);
        }
    }

}
