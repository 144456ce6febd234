/*
 * Keeps one repeating report alarm, request id 4, on a scheduler taken from SchedulerRegistry, and
 * logs a timestamped line at start and after each run. Each run dispatches TrackerHub requests and
 * reports a statistics event with an empty JSON payload, but only while AdCoreConfig has an
 * application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

public class ReportScheduler {
    private static AlarmScheduler scheduler;
    private static Timer timer;
    private static final int MAX_INTERVAL_MS = 25 * 60 * 1000;//25分钟
    private static final int FLUSH_INTERVAL_MS = 5 * 60 * 1000;//5 分钟
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Calling again cancels id 4 and re-arms it, so the initial delay restarts from the latest
     * call. When the registry does not exist yet, the application must be non-null, since the
     * registry constructor calls getApplicationContext on it.
     */
    public static void startReporting() {
        long startTime = System.currentTimeMillis();
        if (null != scheduler) {
            scheduler.cancel(4);
        } else {
            scheduler = SchedulerRegistry.getInstance(AdCoreConfig.getApplication()).getScheduler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        recordEvent(getCurrentDate() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // First run after FLUSH_INTERVAL_MS, then every MAX_INTERVAL_MS, with wakeup requested.
        scheduler.scheduleRepeating(4, FLUSH_INTERVAL_MS, MAX_INTERVAL_MS, true, new AlarmScheduler.AlarmCallback() {
            @Override
            public void onAlarm(int requestId) {
                long callbackStartTime = System.currentTimeMillis();
                Application application = AdCoreConfig.getApplication();
                // Without an application the run does no work but still writes its log line, and
                // the alarm stays armed.
                if (null != application) {
                    TrackerHub.getInstance().dispatchRequest();
                    JSONObject data = new JSONObject();
                    AdStatisticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                    prepare(application);
                }
                recordEvent(ReportScheduler.getCurrentDate() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long callbackEndTime = System.currentTimeMillis();
                if(callbackEndTime - callbackStartTime > 1679640956013L) {
                    System.out.println((callbackEndTime - callbackStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956013L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs to Logcat only in debug mode and appends to a file logger only when a config exists and
     * enables logging. The null check keeps the second getConfig call from being dereferenced when
     * there is no config.
     */
    private static void recordEvent(final String message) {
        long startTime = System.currentTimeMillis();
        if (AdCoreConfig.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        }
        boolean logEnabled = AdCoreConfig.getConfig() != null;
        if (logEnabled) {
            logEnabled = AdCoreConfig.getConfig().isLogEnabled();
        }
        if(logEnabled) {
            AppLog.newFileLogger(LOG_TAG).append(message);
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956013L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void prepare(final Context context) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956013L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a fresh SimpleDateFormat on each call, so no formatter instance is shared between
     * threads.
     */
    public static String getCurrentDate() {
        long startTime = System.currentTimeMillis();
        Date date = new Date();
        String result = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(date);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956013L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
