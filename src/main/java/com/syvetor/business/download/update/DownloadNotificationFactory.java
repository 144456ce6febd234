/*
 * Shows a download's progress as a system notification and starts installation when the download
 * finishes. The factory hands each download a listener, and the listener's constructor posts the
 * first notification at once. onStart, onProgress, onComplete and onError then update or remove
 * that same notification by its id. Every update rebuilds from one shared Notification.Builder, so
 * a progress value set on it stays in all later builds.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.DownloadConfig;
import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;
import unnamed.NotificationConfig;

/**
 * <p/>
 * 在通知栏显示下载进度
 */

public class DownloadNotificationFactory extends DownloadListenerFactory {

    public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String downloadName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static NotificationConfig createTask() {
        NotificationConfig task = new NotificationConfig(channelId, downloadName);
        return task;
    }

    @Override
    public DownloadListener createListener(DownloadConfig config, Activity activity) {
        NotificationDownloadListener notificationDownloadListener = new NotificationDownloadListener(activity);
        return notificationDownloadListener;
    }

    /**
     * One notification per listener: the builder, id and manager are set once in the constructor
     * and reused by every callback.
     */
    private class NotificationDownloadListener implements DownloadListener {

        Notification.Builder builder;
        int notificationId;
        NotificationManager notificationManager;
        int progress;

        NotificationDownloadListener(Activity activity) {
            notificationManager = activity.getSystemService(NotificationManager.class);
            int icode = R.drawable.business_app_icon_small_white;
            if (DeviceUtils.isSpecialDevice()) {
                icode = R.drawable.business_app_icon_small;
            }
            builder = new Notification.Builder(activity).setDefaults(8)
                    .setContentTitle(AppUtils2.getAppName(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{})).setSmallIcon(icode)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0L})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // Channels exist only from Android O on, and setChannelId is only available there too;
            // older versions use the builder's own sound, vibration and light settings.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification n = builder.build();

            // Assigning flags after build replaces those the builder set. Only this first posted
            // notification carries them, since later callbacks post fresh builds from the builder.
            if (DeviceUtils.getDeviceType() == 5) {
                n.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            } else {
                n.flags = Notification.FLAG_AUTO_CANCEL;
            }

            // A random id per listener, so two downloads normally get separate notifications.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            NotificationManager nm = notificationManager;
            nm.notify(notificationId, n);
            // Passes the same notify call to the analytics SDK's push tracking; every notify below
            // does the same.
            PushAutoTrackHelper.onNotify(nm, notificationId, n);
        }

        @Override
        public void onStart() {
            Notification n = builder.build();
            NotificationManager nm = notificationManager;
            nm.notify(notificationId, n);
            PushAutoTrackHelper.onNotify(nm, notificationId, n);
        }

        @Override
        public void onComplete(File result) {
            // The progress notification is cancelled before the installer runs.
            notificationManager.cancel(notificationId);

            // The installer comes from the enclosing factory's config and receives the current top
            // activity, not the activity passed at creation.
            DownloadNotificationFactory.this.config.getInstaller().install(ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long readLenght, long contentLength) {
            // The division is done in float, then scaled and truncated to a whole percent: 512 of
            // 2048 bytes gives 0.25 × 100 = 25.
            int percent = (int) ((readLenght * 1.0f / contentLength) * 100);
            // Re-notifies only when the whole percent rises, so many small reads within one
            // percent cost no update; a second 25 after 25 is skipped.
            if (progress < percent) {
                progress = percent;
                builder.setProgress(100, progress, false);
                Notification n = builder.build();
                NotificationManager nm = notificationManager;
                nm.notify(notificationId, n);
                PushAutoTrackHelper.onNotify(nm, notificationId, n);
            }
        }

        @Override
        public void onError(Throwable ex) {
            //下载任务出错
            notificationManager.cancel(notificationId);
        }
    }
}
