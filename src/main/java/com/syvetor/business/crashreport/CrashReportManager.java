/*
 * A single shared instance that, once enabled, stands in as the default uncaught-exception handler
 * and chains to the handler it replaced. The setters must run before a crash: the context and the
 * Bundle of resource ids under CrashReportSettings keys feed the toast, the notification and the
 * memory text. On a crash the report is built and logged first; then a notification is posted, or,
 * for SILENT and TOAST, a ReportThread posts the report while the crashing thread waits. The
 * previous handler runs last in every mode.
 */
package com.syvetor.business.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.net.HostSettings;
import com.syvetor.vipgift.StringDecoder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The crash handler: turns an uncaught exception into a report (stack trace and memory facts) and, as the
 * interaction mode says, sends it at once or shows the notification that opens {@link CrashReportDialog}.
 * {@link ReportThread} posts a report to the report URI (the host setting's server while that URI is empty).
 */
public class CrashReportManager implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashReportManager";
    private static final CrashReportManager INSTANCE = new CrashReportManager();

    private Uri reportUri;
    /**
     * SILENT by default, so without setInteractionMode a crash is sent with nothing shown.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * Maps CrashReportSettings keys to resource ids for the toast and notification texts, the
     * title and the icon.
     */
    private Bundle resources = new Bundle();
    private Context context;
    /**
     * The default handler from before enable(); disable() restores it and each crash is passed on
     * to it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean enabled;

    private CrashReportManager() {
    }

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void enable() {
        if (!enabled) {
            // The enabled flag stops a second enable() from recording this object as its own
            // previous handler, which would make uncaughtException call itself.
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            enabled = true;
        }
    }

    public synchronized void disable() {
        if (enabled) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            enabled = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is built and logged before anything is shown or sent, so the log has it even
        // if later steps fail.
        String crashInfo = buildReport(throwable);
        CrashLog.error(TAG, crashInfo);
        if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
            notifyCrash(crashInfo);
        } else {
            if (interactionMode == ReportingInteractionMode.TOAST) {
                try {
                    // A toast failure is logged rather than thrown, because an exception here
                    // would skip the report and the previous handler.
                    Toast.makeText(context, resources.getInt(CrashReportSettings.textKey), Toast.LENGTH_LONG).show();
                } catch (RuntimeException e) {
                    CrashLog.error(TAG, "toast not shown", e);
                }
            }
            ReportThread reportThread = new ReportThread();
            reportThread.setCrashInfo(crashInfo);
            reportThread.setContext(context);
            reportThread.start();
            // join holds the crashing thread here until the post returns, so the previous handler,
            // which may end the process, runs only after sending.
            try {
                reportThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and moves on to the previous handler without waiting
                // further.
                Thread.currentThread().interrupt();
            }
        }
        // Null when no default handler existed before enable(); the crash handling then ends here.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    String buildReport(Throwable throwable) {
        StringBuilder report = new StringBuilder(CrashLog.getStackTraceText(throwable));
        // Memory facts go on a new line, and only when MemoryUtil returns text.
        String memory = new MemoryUtil(context).describe();
        if (memory != null) {
            report.append('\n').append(memory);
        }
        return report.toString();
    }

    private void notifyCrash(String crashInfo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android O; creating a channel that already exists only
        // updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CrashReportConstants.channelId,
                    context.getString(resources.getInt(CrashReportSettings.titleKey)), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, CrashReportDialog.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), crashInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts the latest crash text into a pending intent that is already out
        // with the same request code; FLAG_IMMUTABLE is required for apps targeting Android 12 and
        // later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CrashReportConstants.channelId)
                .setSmallIcon(resources.getInt(CrashReportSettings.iconKey))
                .setTicker(context.getText(resources.getInt(CrashReportSettings.tickerTextKey)))
                .setContentTitle(context.getText(resources.getInt(CrashReportSettings.titleKey)))
                .setContentText(context.getText(resources.getInt(CrashReportSettings.textKey)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id is fixed, so a later crash replaces the earlier notification instead of adding a
        // second one.
        manager.notify(CrashReportConstants.notificationId, builder.build());
    }

    /**
     * When reportUri is null its text is empty, so the host setting's value is used; any non-empty
     * URI is used as it is.
     */
    String getReportUrl() {
        String uri = reportUri == null ? "" : reportUri.toString();
        return TextUtils.isEmpty(uri) ? HostSettings.getInstance().getHost() : uri;
    }

    /**
     * Sends one crash report to the report URI as a form post.
     */
    public class ReportThread extends Thread {
        private String crashInfo;
        /**
         * Supplies the package name; when it is null the report leaves that field out.
         */
        private Context reportContext;

        public void setCrashInfo(String crashInfo) {
            this.crashInfo = crashInfo;
        }

        public void setContext(Context context) {
            this.reportContext = context;
        }

        @Override
        public void run() {
            // Form fields: the crash text (empty when unset), the package name when known, the
            // device model and the SDK level.
            Map<String, String> data = new HashMap<>();
            data.put("crash", crashInfo == null ? "" : crashInfo);
            if (reportContext != null) {
                data.put("package", reportContext.getPackageName());
            }
            data.put("model", Build.MODEL);
            data.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            try {
                // Any failure, including a malformed URL, is logged and the thread ends; nothing
                // is retried.
                HttpFormPoster.postForm(data, new URL(getReportUrl()));
            } catch (Exception e) {
                CrashLog.error(TAG, "crash report not sent", e);
            }
        }
    }
}
