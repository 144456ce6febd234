/*
 * Tracks how often and how long one chosen activity class is used, keeping a per-day start count
 * and reporting session length on a timer. Lifecycle callbacks drive it: onActivityStarted counts
 * the target's starts, onActivityForeground lazily creates a PeriodicScheduler and opens a
 * session, and onActivityBackground measures the session and, when needPeriod is 0, forces an
 * immediate report that ends it. Each Heartbeat saves the count and duration, hands a
 * SessionReportTask to CachedExecutor, then resets the session through reportTask. A
 * sessionStartMs of 0 means no session is open, and pendingReset tells the next reset to close the
 * session instead of restarting its clock.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import java.util.Calendar;

public class ActivityUsageTracker {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 忽略的页面名
    public static final String[] ignoredActivityNames = new String[]{};

    /**
     * 60,000 ms, passed as the scheduler's periodMs argument, which PeriodicScheduler uses only as
     * the delay before the first tick ever.
     */
    private static final int initialDelayMs = 1 * 60 * 1000;

    /**
     * 180,000 ms, passed as the scheduler's delayMs argument, the gap before and between all later
     * ticks.
     */
    private static final int periodMs = 3 * 60 * 1000;

    private final String targetClassName;
    private final Runnable reportTask;
    private PrefsStore prefs;
    /**
     * Count of target-activity starts for the day held in dayOfYear; saveState writes both
     * together so they stay paired.
     */
    private int dailyCount;
    private int dayOfYear;
    /**
     * Wall-clock start of the open session, or 0 when none is open; onActivityForeground opens a
     * session only while this is 0.
     */
    private long sessionStartMs;
    private long sessionDurationMs;
    /**
     * Created on the target activity's first foreground and never cleared here, so non-null means
     * heartbeats have been set up.
     */
    private PeriodicScheduler scheduler;
    /**
     * Set just before a forced report on background so the following resetSession closes the
     * session instead of restarting it.
     */
    private boolean pendingReset;

    public ActivityUsageTracker(String targetClassName) {
        this.targetClassName = targetClassName;

        // Runs the post-report reset; Heartbeat passes it to ThreadUtils2.runOnMainThreadNow after
        // each report.
        this.reportTask = () -> onTimerFired();

        sessionStartMs = 0;
        sessionDurationMs = 0;
        pendingReset = false;
        // Must run in the constructor so prefs exists before any count is updated or saved.
        loadState();
    }

    private void onTimerFired() {
        long startTimeMs = System.currentTimeMillis();
        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetSession();
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loadState() {
        long startTimeMs = System.currentTimeMillis();
        prefs = new PrefsStore(AdCoreConfig.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        dailyCount = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dayOfYear = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stored day that differs from today zeroes the count in memory only; the stored values
        // are replaced at the next saveState. Example: stored day 40 with count 7, today 41, gives
        // count 0 and day 41.
        if (dayOfYear != day) {
            dailyCount = 0;
            dayOfYear = day;
        }
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void onActivityStarted(Activity activity) {
        long startTimeMs = System.currentTimeMillis();
        if (!isTargetActivity(activity)) {
            long endTimeMs = System.currentTimeMillis();
            long costTimeMs = endTimeMs - startTimeMs;
            if (costTimeMs > 1679640955742L) {
                System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Only starts of the exact target class reach here; the count goes up by one and is
        // written out at once.
        updateDailyCount(true);
        saveState();
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void updateDailyCount(boolean add) {
        long startTimeMs = System.currentTimeMillis();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A day change restarts the count at 1 whether or not add is set, so the first event of a
        // new day, even a heartbeat report, counts as one; on the same day only add increments.
        // Example: day 41 with count 3 and add gives 4; a call on day 42 gives 1.
        if (dayOfYear != day) {
            dailyCount = 1;
            dayOfYear = day;
        } else if (add) {
            dailyCount++;
        }
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void saveState() {
        long startTimeMs = System.currentTimeMillis();
        prefs.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dailyCount);
        prefs.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dayOfYear);
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private boolean isSchedulerRunning() {
        long startTimeMs = System.currentTimeMillis();
        // Tests only that a scheduler exists, so after cancel it still reports running.
        boolean running = scheduler != null;
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return running;
    }

    public void onActivityForeground(Activity activity, int needPeriod) {
        long startTimeMs = System.currentTimeMillis();
        // schedule also calls start, so the first tick is already queued by the time the checks
        // below run.
        if (scheduler == null && isTargetActivity(activity)) {
            scheduler = new PeriodicScheduler();
            scheduler.schedule(new Heartbeat(), initialDelayMs, periodMs);
            AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (isSchedulerRunning()) {
            AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Session already open: only the measured duration is refreshed for the log, and the
            // clock keeps its start.
            if (sessionStartMs != 0) {
                sessionDurationMs = getElapsedMs();
                AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getDurationSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // 忽略部分Activity
                String activityName = activity.getClass().getSimpleName();
                // start posts a tick only when the scheduler was cancelled earlier, so right after
                // schedule this call queues nothing new.
                if (!isIgnoredActivity(activityName)) {
                    sessionStartMs = System.currentTimeMillis();
                    if (scheduler != null) {
                        scheduler.start();
                    }
                    AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + activityName);
                }
            }
        }
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void onActivityBackground(Activity activity, int needPeriod) {
        long startTimeMs = System.currentTimeMillis();
        // Before any scheduler exists nothing is measured or reported.
        if (!isSchedulerRunning()) {
            long endTimeMs = System.currentTimeMillis();
            long costTimeMs = endTimeMs - startTimeMs;
            if (costTimeMs > 1679640955742L) {
                System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        sessionDurationMs = getElapsedMs();
        // needPeriod 0 ends the session: pendingReset makes the reset after the report set
        // sessionStartMs to 0, and fireTask cancels the queued tick and runs Heartbeat at once so
        // the report carries this session's duration. Any other value only logs the duration and
        // leaves the timer running.
        if (needPeriod == 0) {
            // 忽略部分Activity
            String activityName = activity.getClass().getSimpleName();
            // Backgrounding an ignored activity leaves the session and the timer untouched.
            if (isIgnoredActivity(activityName)) {
                AppLog.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getClass().getSimpleName());
                long endTimeMs = System.currentTimeMillis();
                long costTimeMs = endTimeMs - startTimeMs;
                if (costTimeMs > 1679640955742L) {
                    System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // 标记待重置，并立即执行一次周期任务
            AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pendingReset = true;
            scheduler.fireTask();
        }
        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getDurationSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 忽略部分Activity
    private boolean isIgnoredActivity(String activityName) {
        long startTimeMs = System.currentTimeMillis();
        // Matches by substring of the simple name, not equality; with the array empty no name is
        // ignored.
        for (String ignoredActivityName : ignoredActivityNames) {
            if (activityName.contains(ignoredActivityName)) {
                long endTimeMs = System.currentTimeMillis();
                long costTimeMs = endTimeMs - startTimeMs;
                if (costTimeMs > 1679640955742L) {
                    System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        }

        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    private void reportSession() {
        long startTimeMs = System.currentTimeMillis();
        // The duration is measured up to now and the count refreshed without adding, both are
        // saved, then the pair is handed to CachedExecutor.execute as a SessionReportTask.
        sessionDurationMs = getElapsedMs();
        updateDailyCount(false);
        saveState();
        CachedExecutor.execute(new com.telmeno.core.common.SessionReportTask(sessionDurationMs, dailyCount));
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private boolean isTargetActivity(Activity activity) {
        long startTimeMs = System.currentTimeMillis();
        // Compares the full canonical name with targetClassName exactly, so subclasses or
        // similarly named classes do not match.
        boolean isTarget = activity.getClass().getCanonicalName().equals(targetClassName);
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isTarget;
    }

    private void resetSession() {
        long startTimeMs = System.currentTimeMillis();
        // After a forced background report the session closes (start 0); after a regular heartbeat
        // the clock restarts at now, so each report covers only the time since the previous one.
        // Example: a tick 180 s after the session start reports 180,000 ms, and the next tick 180
        // s later again reports about 180,000 ms.
        if (pendingReset) {
            pendingReset = false;
            sessionStartMs = 0;
        } else {
            sessionStartMs = System.currentTimeMillis();
        }
        sessionDurationMs = 0;
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private int getDurationSeconds() {
        long startTimeMs = System.currentTimeMillis();
        // Integer division truncates: 125,900 ms gives 125.
        int seconds = (int) (sessionDurationMs / 1000);
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return seconds;
    }

    private long getElapsedMs() {
        long startTimeMs = System.currentTimeMillis();
        // Measured from sessionStartMs, which resetSession moves to the current time after every
        // regular heartbeat.
        long elapsed = System.currentTimeMillis() - sessionStartMs;
        long endTimeMs = System.currentTimeMillis();
        long costTimeMs = endTimeMs - startTimeMs;
        if (costTimeMs > 1679640955742L) {
            System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsed;
    }

    /**
     * Task given to PeriodicScheduler, run on each tick and by fireTask; it reports first and
     * resets afterwards so the report sees the full duration before it is zeroed.
     */
    private class Heartbeat implements Runnable {
        @Override
        public void run() {
            long startTimeMs = System.currentTimeMillis();
            reportSession();
            ThreadUtils2.runOnMainThreadNow(reportTask);
            long endTimeMs = System.currentTimeMillis();
            long costTimeMs = endTimeMs - startTimeMs;
            if (costTimeMs > 1679640955741L) {
                System.out.println(costTimeMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
