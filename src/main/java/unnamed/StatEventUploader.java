/*
 * Runs stat storage and upload work as messages on one Handler whose callback is this object, so
 * the steps happen in posting order. The package methods post a flush, a JSON batch of event
 * names, an upload check with a minimum row count, or one Stat to insert; handleMessage installs a
 * one-time wrapper on Room's invalidation runnable, then dispatches by code. An upload check
 * counts stored rows and, at or above the minimum, hands this object to runInTransaction so call()
 * drains them for StatBatchSender. A SQLiteDatabaseLockedException during dispatch reposts a copy
 * of the message after a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.telmeno.core.base.net.JsonUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Handler.Callback receives the posted messages; Callable lets the same object be given to
 * runInTransaction, whose call() returns the drained rows.
 */
final class StatEventUploader implements Handler.Callback, Callable {
    @Override
    public Object call() throws Exception {

        long startTime = System.currentTimeMillis();

        // Runs inside the Room transaction opened by the upload check, so reading and deleting the
        // rows commit or roll back together.
        List<Stat> dataList = drainStats();

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return dataList;
    }

    /**
     * Message.what codes; obj carries nothing for a flush, a JSONObject for a batch, a boxed
     * Integer minimum for an upload check and a Stat for an insert. After one lock retry obj is a
     * RetryEnvelope holding that value instead.
     */
    private static final int MSG_FLUSH = 0x65;
    private static final int MSG_ENQUEUE_BATCH = 0x66;
    private static final int MSG_UPLOAD_CHECK = 0x67;
    private static final int MSG_INSERT_STAT = 0x68;

    private final Handler handler;
    private final StatBatchSender sender;
    private final FlushScheduler listener;

    /**
     * Set only after the wrapper is installed; while it stays false each handled message tries the
     * install again. Volatile makes writes to the flag visible across threads.
     */
    private volatile boolean hookInstalled = false;

    /**
     * Replaces a message's obj after its first lock failure; dispatchMessage unwraps payload, and
     * retryCount 1 tells retryOnLock the message was already retried.
     */
    private static class RetryEnvelope {
        Object payload;
        int retryCount;
    }

    StatEventUploader(StatConfig config, FlushScheduler listener) {
        this.sender = new StatBatchSender(config);
        this.listener = listener;
        // Every message posted below reaches handleMessage through this handler; the thread it
        // runs on is set by StatUtils.createHandler.
        this.handler = StatUtils.createHandler(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    void requestFlush() {
        long startTime = System.currentTimeMillis();

        // A flush has no payload; on the handler it resets pending state and cleans up the
        // repository.
        Message msg = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(msg);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void enqueueBatch(JSONObject json) {
        long startTime = System.currentTimeMillis();

        // The message carries the result of JsonUtils.copy, not the caller's object; event names
        // are pulled out only when the message is handled.
        JSONObject clone = JsonUtils.copy(json);
        Message msg = handler.obtainMessage(MSG_ENQUEUE_BATCH, clone);
        handler.sendMessage(msg);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void requestUploadNow() {
        long startTime = System.currentTimeMillis();

        // A minimum of 0 means any stored row triggers an upload, because the check needs
        // storedCount != 0 and storedCount >= 0.
        scheduleUpload(0);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void scheduleUpload(int minCount) {
        long startTime = System.currentTimeMillis();

        // minCount is boxed into obj; for example scheduleUpload(20) with 12 stored rows only
        // reschedules the listener, while 25 rows upload.
        Message msg = handler.obtainMessage(MSG_UPLOAD_CHECK, minCount);
        handler.sendMessage(msg);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void enqueueStat(String eventName, JSONObject json) {
        long startTime = System.currentTimeMillis();

        // The Stat is built on the calling thread; only the insert waits for the handler.
        Stat dataBean = StatUtils.createStat(eventName, json);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, dataBean);
        handler.sendMessage(msg);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        long startTime = System.currentTimeMillis();

        // A null message is ignored and not dispatched.
        if (msg == null) {
            long endTime = System.currentTimeMillis();
            long func_cost_time = endTime - startTime;
            if(func_cost_time > 1679640956276L) {
                System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }

        // Runs before every dispatch but returns at once after a successful install.
        installInvalidationHook();

        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is reposted because the Looper recycles the original message once
            // handleMessage returns.
            retryOnLock(Message.obtain(msg), e);
        }

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Returning false lets the Handler's own handleMessage run after this callback too.
        return false;
    }

    public List<Stat> drainStats() throws Exception {
        long startTime = System.currentTimeMillis();

        List<Stat> data;
        // cleanup() runs before the query and outside its try, so a failure there propagates out
        // of drainStats.
        StatRepository.getInstance().cleanup();
        try {
            data = StatRepository.getInstance().queryStats();
        } catch (Exception e) {
            // A failed query yields an empty list, which leads to no delete and an empty result.
            data = new ArrayList<Stat>();
            AppLog.logThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        List<String> idsToDelete = new ArrayList<String>();
        if (data.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long func_cost_time = endTime - startTime;
            if(func_cost_time > 1679640956276L) {
                System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return data;
        }
        for (Stat dataBean : data) {
            // Each returned row's sessionId goes into one deleteBySessionIds call, made before the
            // caller gets the list to send.
            idsToDelete.add(dataBean.sessionId);
        }
        StatRepository.getInstance().deleteBySessionIds(idsToDelete);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return data;
    }

    // Wraps Room's invalidation runnable so that exceptions thrown by it are logged instead of propagated.
    private void installInvalidationHook() {
        long startTime = System.currentTimeMillis();

        if (hookInstalled) {
            long endTime = System.currentTimeMillis();
            long func_cost_time = endTime - startTime;
            if(func_cost_time > 1679640956276L) {
                System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        try {
            InvalidationTracker tracker = StatRepository.getDatabase().getInvalidationTracker();
            // Reaches a non-public field of the tracker by reflection; the field name comes from
            // StringDecoder and setAccessible lifts the access check.
            Field flushRunnableField = tracker.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            flushRunnableField.setAccessible(true);
            final Runnable originalRunnable = (Runnable) flushRunnableField.get(tracker);
            // Nothing to wrap yet: return with hookInstalled still false so a later message tries
            // again.
            if (originalRunnable == null) {
                long endTime = System.currentTimeMillis();
                long func_cost_time = endTime - startTime;
                if(func_cost_time > 1679640956276L) {
                    System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return;
            }
            // The wrapper runs the original runnable and logs any Exception it throws; an Error
            // still propagates.
            flushRunnableField.set(tracker, new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();

                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        AppLog.logThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }

                    long endTime = System.currentTimeMillis();
                    long func_cost_time = endTime - startTime;
                    if(func_cost_time > 1679640956275L) {
                        System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });
            hookInstalled = true;
        } catch (Exception e) {
            AppLog.logThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private void dispatchMessage(Message msg) {
        long startTime = System.currentTimeMillis();

        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_FLUSH:
                // A flush resets pending state before cleanup; neither step uploads.
                StatRepository.getInstance().resetPending();
                StatRepository.getInstance().cleanup();
                StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case MSG_ENQUEUE_BATCH: {
                // After a lock retry obj is a RetryEnvelope, so the JSON is unwrapped before its
                // event names are extracted.
                List<String> eventNames = StatUtils.extractEventNames(
                        payload instanceof RetryEnvelope ? (JSONObject) ((RetryEnvelope) payload).payload : (JSONObject) payload);
                // No extracted names means nothing is inserted or logged.
                if (eventNames == null || eventNames.isEmpty()) {
                    break;
                }
                StatRepository.getInstance().insertEvents(eventNames);
                StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + eventNames);
                break;
            }
            case MSG_UPLOAD_CHECK: {
                StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The minimum is unboxed from obj or from the envelope; a non-Integer obj would
                // throw ClassCastException.
                int minCount = payload instanceof RetryEnvelope ? (Integer) ((RetryEnvelope) payload).payload : (Integer) payload;
                int storedCount;
                try {
                    storedCount = StatRepository.getInstance().countStats();
                } catch (Exception e) {
                    AppLog.logThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    // A failed count is treated as no rows, so neither the listener nor an upload
                    // runs.
                    storedCount = 0;
                }
                // Any stored row asks the listener to schedule with 2, even when the count is
                // below the minimum.
                if (listener != null && storedCount != 0) {
                    listener.schedule(2);
                }
                // Uploads only with rows present and at least minCount of them: minCount 10 with 7
                // rows waits, with 10 rows uploads.
                if (storedCount != 0 && storedCount >= minCount) {
                    // When the scene-ad service reports isDisableAndroidId, the upload is skipped
                    // and the rows stay stored.
                    if (ServiceManager.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }

                    try {
                        // runInTransaction calls this object's call(), so drainStats reads and
                        // deletes inside one transaction and its list comes back here.
                        List<Stat> dataList = (List<Stat>) StatRepository.getDatabase().runInTransaction(this);
                        // Sending happens after the transaction has returned, with the rows
                        // already deleted from storage.
                        sender.sendBatch(dataList);
                        StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + dataList);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                break;
            }
            case MSG_INSERT_STAT: {
                Stat dataBean = payload instanceof RetryEnvelope ? (Stat) ((RetryEnvelope) payload).payload : (Stat) payload;
                try {
                    // A full disk is printed and the insert lost; the log line below still runs.
                    StatRepository.getInstance().insertStat(dataBean);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + dataBean);
                break;
            }
            // Unknown codes are ignored.
            default:
                break;
        }

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    // The first lock wraps the payload and retries after 3s; a wrapped payload ends the transaction and retries after 5s.
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException fatalLocked) {
        long startTime = System.currentTimeMillis();

        Object payload = msg.obj;
        // An enveloped message has already been retried once.
        if (payload instanceof RetryEnvelope) {
            RetryEnvelope envelope = (RetryEnvelope) payload;
            if (envelope.retryCount == 1) {
                // Ends the current transaction on the database before the second, longer retry.
                StatRepository.getDatabase().endTransaction();
                AppLog.logDebug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // retryCount is never raised, so every later lock on this message takes this
                // branch again.
                handler.sendMessageDelayed(msg, 5000L);
            } else {
                long endTime = System.currentTimeMillis();
                long func_cost_time = endTime - startTime;
                if(func_cost_time > 1679640956276L) {
                    System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // Any other count rethrows the lock exception out of handleMessage.
                throw fatalLocked;
            }
        } else {
            RetryEnvelope envelope = new RetryEnvelope();
            envelope.retryCount = 1;
            envelope.payload = payload;
            // Swapping obj for the envelope is what the instanceof checks in dispatchMessage
            // unwrap.
            msg.obj = envelope;
            AppLog.logDebug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 3000L);
        }

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956276L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


}
