/*
 * Runs one-shot and repeating timers on AlarmManager. Each timer is keyed by a caller-chosen int
 * request id and comes back as a broadcast carrying this instance's action. The constructor
 * registers an AlarmReceiver for that action. schedule and scheduleRepeating build a PendingIntent
 * per id and record an AlarmEntry in pendingAlarms. The receiver looks the id up again, drops or
 * re-arms the entry, then calls its callback; cancel, cancelAll and isScheduled read only
 * pendingAlarms, never AlarmManager.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    /**
     * Default for a missing request-id extra, so such a broadcast looks up -1 and finds nothing
     * unless id -1 was scheduled here.
     */
    public static final int INVALID_ID = -1;
    private static final String EXTRA_REQUEST_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public interface AlarmCallback {
        void onAlarm(int requestId);
    }

    /**
     * Keeps the PendingIntent so cancel can hand the same operation back to AlarmManager, and the
     * interval so the receiver can compute each next trigger time.
     */
    private class AlarmEntry {
        AlarmEntry(PendingIntent pending, AlarmCallback callback, boolean repeat, int alarmType, long interval) {
            operation = pending;
            this.callback = callback;
            repeating = repeat;

            this.alarmType = alarmType;
            this.intervalMillis = interval;
        }

        PendingIntent operation;
        AlarmCallback callback;
        boolean repeating;

        int alarmType;
        long intervalMillis;
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long startTime = System.currentTimeMillis();
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if(alarmAction.equals(action)) {
                int requestId = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), INVALID_ID);
                // An id with no entry, because it was cancelled or never scheduled here, is
                // ignored, so a broadcast arriving after cancel runs no callback.
                AlarmEntry entry = pendingAlarms.get(requestId);
                if(entry != null) {
                    // The one-shot entry is removed before the callback runs, so the callback may
                    // schedule the same id again and its new entry survives.
                    if(!entry.repeating) {
                        pendingAlarms.remove(requestId);
                    } else {
                        // re-arm the next run of a repeating alarm
                        try {
                            // setExactAndAllowWhileIdle and setWindow fire once, so repeating
                            // alarms armed with them must be re-armed on every delivery. Below
                            // KitKat neither branch applies, because scheduleRepeating used
                            // setRepeating there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.intervalMillis, entry.operation);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The interval is also the window length: with a 25-minute
                                // interval the next run may land 25 to 50 minutes after this
                                // delivery.
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.intervalMillis, entry.intervalMillis, entry.operation);
                            }
                        } catch (Throwable e) {
                        }
                    }

                    // Runs after re-arming, so a callback that calls cancel(requestId) also
                    // cancels the run just armed through the same PendingIntent.
                    entry.callback.onAlarm(requestId);
                }
            }
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1679640956012L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    private SparseArray<AlarmEntry> pendingAlarms = new SparseArray<AlarmEntry>();
    private Context context;
    private String alarmAction;
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = context.getSystemService(AlarmManager.class);
        receiver = new AlarmReceiver();
        this.alarmAction = action;
        registerReceiver();
    }

    private void registerReceiver() {
        long startTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        context.registerReceiver(receiver, filter);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The map is cleared only after the loop, because removing entries while iterating would shift
     * the valueAt indexes.
     */
    public void cancelAll() {
        long startTime = System.currentTimeMillis();
        for(int i = 0;i < pendingAlarms.size();i++) {
            AlarmEntry entry = pendingAlarms.valueAt(i);
            alarmManager.cancel(entry.operation);
        }
        pendingAlarms.clear();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null callback throws IllegalArgumentException; other failures are printed and swallowed,
     * and since the entry is stored only after set succeeds, isScheduled then reports false.
     */
    public void schedule(int requestId, long delayInMillis, boolean wakeup, AlarmCallback callback) {
        long startTime = System.currentTimeMillis();
        if(callback == null) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1679640956012L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw ex;
        }
        try {
            Intent intent = new Intent(alarmAction);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request id is also the request code, with FLAG_UPDATE_CURRENT. Rescheduling a
            // live id therefore reuses its PendingIntent with new extras, AlarmManager replaces
            // the old alarm, and the put below overwrites the entry.
            PendingIntent pi = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerTime = System.currentTimeMillis() + delayInMillis;
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(alarmType, triggerTime, pi);
            pendingAlarms.put(requestId, new AlarmEntry(pi, callback, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Arms the first run initialDelayInMillis from now and records the entry as repeating; on M
     * and later and on KitKat to L, later runs exist only because the receiver re-arms them.
     */
    public void scheduleRepeating(int requestId, long initialDelayInMillis, long intervalInMillis, boolean wakeup, AlarmCallback callback) {
        long startTime = System.currentTimeMillis();
        if(callback == null) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1679640956012L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw ex;
        }
        try {
            Intent intent = new Intent(alarmAction);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pi =  PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerTime = System.currentTimeMillis() + initialDelayInMillis;
            int alarmType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With ReportScheduler's 5-minute delay and 25-minute interval, the first run
                // falls anywhere from 5 to 30 minutes after this call.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, intervalInMillis, pi);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, intervalInMillis, pi);
            }
            pendingAlarms.put(requestId, new AlarmEntry(pi, callback, true, alarmType, intervalInMillis));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An unknown id is a no-op; removing the entry is what makes the receiver ignore a broadcast
     * already in flight.
     */
    public void cancel(int requestId) {
        long startTime = System.currentTimeMillis();
        AlarmEntry entry = pendingAlarms.get(requestId);
        if(entry != null) {
            alarmManager.cancel(entry.operation);
            pendingAlarms.remove(requestId);
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True from a successful schedule until cancel, cancelAll or a one-shot delivery; repeating
     * entries stay true across deliveries.
     */
    public boolean isScheduled(int requestId) {
        long startTime = System.currentTimeMillis();
        AlarmEntry entry = pendingAlarms.get(requestId);
        boolean scheduled = (entry != null);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scheduled;
    }
}
