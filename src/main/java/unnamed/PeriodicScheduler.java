/*
 * Runs one task repeatedly through a Handler, giving the very first run ever a different initial
 * delay by keeping a persisted flag. schedule stores the task and both intervals and calls start;
 * start posts MSG_START before any run has been recorded and MSG_CONTINUE afterwards, but only
 * while needsSchedule is set, which cancel sets again. Each MSG_TICK runs the task and posts the
 * next tick after delayMs. fireTask cancels queued ticks and runs the task directly, leaving
 * re-arming to a later start call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

class PeriodicScheduler {
    private static final int MSG_RESTART = 0;
    private static final int MSG_START = 1;
    private static final int MSG_CONTINUE = 2;
    private static final int MSG_TICK = 3;
    private Handler handler;
    private Runnable task;
    private long periodMs;
    private long delayMs;
    private PrefsStore prefs;
    /**
     * True when start should post a new chain; start clears it and cancel sets it.
     */
    private boolean needsSchedule;
    /**
     * Read from and written to prefs, so once a run has finished it stays true across process
     * restarts.
     */
    private boolean firstRunDone;

    public PeriodicScheduler() {
        this.handler = new ScheduleHandler();
        this.prefs = new PrefsStore(AdCoreConfig.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.firstRunDone = prefs.getBooleanOrDefault(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false);
        this.needsSchedule = true;
    }

    // 取消周期任务
    void cancel() {
        long startTimeMs = System.currentTimeMillis();
        // Removes only queued MSG_TICK messages, which stops the running chain.
        handler.removeMessages(MSG_TICK);
        AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        needsSchedule = true;
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955743L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 开启周期任务
    void start() {
        long startTimeMs = System.currentTimeMillis();
        // The guard keeps repeated start calls from queuing parallel tick chains; needsSchedule
        // stays false until cancel.
        if (needsSchedule) {
            if (!firstRunDone) {
                // 第一次运行
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_CONTINUE);
            }
        }
        AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        needsSchedule = false;
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955743L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 安排周期任务
    void schedule(Runnable task, long periodMs, long delayMs) {
        long startTimeMs = System.currentTimeMillis();
        this.task = task;
        this.periodMs = periodMs;
        // Stored before start so the handler reads these values when its message is handled.
        this.delayMs = delayMs;
        start();
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955743L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void fireTask() {
        long startTimeMs = System.currentTimeMillis();
        // Cancelling first drops the queued tick so the task does not also run from the timer, and
        // sets needsSchedule so the next start re-arms it.
        cancel();
        task.run();

        // 第一次任务执行完成后再标记为成功
        if (!firstRunDone) {
            markFirstRunDone();
        }
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955743L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void markFirstRunDone() {
        long startTimeMs = System.currentTimeMillis();
        firstRunDone = true;
        prefs.setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955743L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class ScheduleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            long startTimeMs = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_START:
                    // First-ever chain: the tick waits periodMs and carries periodMs in arg1 so
                    // MSG_TICK can tell it apart; with the tracker's arguments that is 60,000 ms.
                    Message tick = Message.obtain();
                    tick.what = MSG_TICK;
                    tick.arg1 = (int) periodMs;
                    sendMessageDelayed(tick, periodMs);
                    break;
                case MSG_CONTINUE:
                    // Later chains wait delayMs, 180,000 ms from the tracker, before their first
                    // tick.
                    sendEmptyMessageDelayed(MSG_TICK, delayMs);
                    break;
                case MSG_RESTART:
                    // Drops any queued tick and queues a fresh one delayMs later.
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, delayMs);
                    break;
                default:
                    break;
                case MSG_TICK:
                    // 运行任务
                    task.run();

                    // 第一次任务执行完成后再标记为成功
                    if (msg.arg1 == periodMs) {
                        markFirstRunDone();
                    }

                    // 排下一个任务
                    sendEmptyMessageDelayed(MSG_TICK, delayMs);
                    break;
            }
            long endTimeMs = System.currentTimeMillis();
            long costTimeMs = endTimeMs - startTimeMs;
            if (costTimeMs > 1679640955743L) {
                System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
