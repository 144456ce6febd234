/*
 * Offers an update through a notification rather than a dialog. show registers a receiver for two
 * app-private actions, then posts a notification on the DownloadNotificationFactory channel whose
 * tap and removal send those actions. The first broadcast unregisters the receiver, calls
 * onConfirmed for the matching action and onDismissed otherwise, and cancels the notification by
 * its saved id. The id, manager and receiver fields carry this state from show to the receiver.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseUpdateCreator;
import unnamed.UpdateInfo;

public class NotificationUpdateCreator extends BaseUpdateCreator {

    private static final String ACTION_CONTENT_CLICK = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set by showNotification and read by the receiver to cancel the notification it posted.
     */
    int notificationId;
    NotificationManager notificationManager;

    private UpdateInfo updateInfo;

    private RequestUpdateReceiver receiver;

    @Override
    public Dialog show(Activity activity) {
        receiver = new RequestUpdateReceiver();
        registerUpdateReceiver(activity.getApplicationContext());

        showNotification(activity);
        // Copied from the base class only after showNotification returns, so the field still holds
        // its earlier value while the notification is built.
        this.updateInfo = super.updateInfo;
        return null;
    }

    private void showNotification(final Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Required from Android 8.0. Creating a channel whose id already exists leaves that
            // channel in place, so each show can make this call.
            notificationManager.createNotificationChannel(new android.app.NotificationChannel(DownloadNotificationFactory.channelId, DownloadNotificationFactory.downloadName, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DownloadNotificationFactory.channelId);
        // Auto-cancel removes the notification on tap, and the receiver also cancels it by id for
        // either outcome.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context));

        Notification notification = builder.build();

        // A random id per call keeps each offer a separate notification.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId,notification);
        PushAutoTrackHelper.onNotify(notificationManager,notificationId,notification);
    }

    private PendingIntent createDeleteIntent(final Context context){
        Intent intent = new Intent();
        intent.setAction(ACTION_DELETE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Request code 100 is shared, but the two actions keep the PendingIntents distinct.
        // FLAG_CANCEL_CURRENT replaces one with the same action from an earlier show.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;

    }

    private PendingIntent createContentIntent(final Context context){
        Intent intent = new Intent();
        intent.setAction(ACTION_CONTENT_CLICK);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;

    }

    private void registerUpdateReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONTENT_CLICK);
        intentFilter.addAction(ACTION_DELETE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, from Android 13, keeps out broadcasts from other apps, while
            // the notification's own intents still arrive.
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterUpdateReceiver(Context context) {
        // Throws IllegalArgumentException if the receiver is not registered, so it runs only from
        // the first onReceive.
        context.unregisterReceiver(receiver);
    }


    public class RequestUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            unregisterUpdateReceiver(context);
            // Only the action equal to the StringDecoder string confirms; every other action
            // dismisses.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirmed();
            } else {
                onDismissed();
            }
            notificationManager.cancel(notificationId);
        }
    }

}
