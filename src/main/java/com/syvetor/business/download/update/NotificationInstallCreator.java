/*
 * Presents the install prompt as a notification rather than a dialog. show registers a receiver
 * for two app-private actions, then posts a notification whose tap and removal send those actions
 * as broadcasts. The first broadcast unregisters the receiver, calls onConfirmed or onDismissed
 * and cancels the notification by the id saved when it was posted. The manager, id and receiver
 * fields carry this state from show to the receiver, so a second show before the first answer
 * replaces them.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseInstallCreator;

public class NotificationInstallCreator extends BaseInstallCreator {

    private static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String ACTION_CONTENT_CLICK = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private int notificationId;

    private NotificationManager notificationManager;

    private RequestInstallReceiver receiver;

    @Override
    public Dialog show(final Activity activity) {
        // Registered before the notification is posted, so a tap that comes at once still finds a
        // receiver.
        receiver = new RequestInstallReceiver();
        registerInstallReceiver(activity.getApplicationContext());

        showNotification(activity);
        // No Dialog is created in this flow, so callers get null.
        return null;
    }

    private void showNotification(final Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);

        final int iconResId = DeviceUtils.isSpecialDevice() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;

        Notification.Builder builder = new Notification.Builder(context)
            .setDefaults(8)
            .setContentTitle(AppUtils2.getAppName(context, context.getPackageName()))
            .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .setSmallIcon(iconResId)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setVibrate(new long[]{0})
            .setLights(0, 0, 0)
            .setSound(null)
            .setDeleteIntent(createDeleteIntent(context))
            .setContentIntent(createContentIntent(context))
            .setAutoCancel(false);

        // From Android 8.0 a notification needs a channel. The channel is created, which keeps an
        // existing one with the same id, and set on the builder before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = CHANNEL_ID;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null,null);
            notificationChannel.setVibrationPattern(new long[0]);

            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set, including its auto-cancel setting.
        // For device type 5, FLAG_ONGOING_EVENT is added as well.
        if (DeviceUtils.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        // A random id per call keeps each prompt a separate notification, and the receiver cancels
        // by this id.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId,notification);
        PushAutoTrackHelper.onNotify(notificationManager,notificationId,notification);
    }

    private PendingIntent createDeleteIntent(final Context context){
        Intent intent = new Intent();
        intent.setAction(ACTION_DELETE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Both intents use request code 100, but their actions differ, so they remain two distinct
        // PendingIntents. FLAG_CANCEL_CURRENT discards one with the same action from an earlier
        // call. A mutability flag such as FLAG_IMMUTABLE is required from Android 12.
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

    private void registerInstallReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONTENT_CLICK);
        intentFilter.addAction(ACTION_DELETE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, available from Android 13, keeps out broadcasts from other
            // apps. The notification's intents were created by this app, so they still arrive.
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterInstallReceiver(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // may run only once per registration.
        context.unregisterReceiver(receiver);
    }


    public class RequestInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first means later broadcasts from this notification find no receiver.
            unregisterInstallReceiver(context);
            // Only the action equal to the StringDecoder string counts as confirmation; any other
            // action leads to onDismissed.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirmed();
            } else {
                onDismissed();
            }
            // Removes the notification for either outcome.
            notificationManager.cancel(notificationId);
        }
    }



}
