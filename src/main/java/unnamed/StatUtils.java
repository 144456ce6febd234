/*
 * Static helpers for the stat pipeline. They create Stat records, turn a list of stored records
 * into one upload JSON object, read event names back out of such an object, and create Handlers
 * bound to new HandlerThreads. createStat stamps each record with the session id and the cache
 * time. buildUploadJson later reads those stamps to attach session data and to compute each
 * event's age at upload.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    public static void log(String msg) {long startTime = System.currentTimeMillis();
        if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }}

    /**
     * Returns null when building fails partway. In that case the events array is never put, so the
     * key check at the end fails. An empty list still returns an object holding an empty array.
     */
    public static JSONObject buildUploadJson(List<Stat> stats, long uploadTime) {long startTime = System.currentTimeMillis();
        JSONObject target = new JSONObject();
        JSONArray events = new JSONArray();
        try {
            // Current time is read once, so every event in the batch is aged against the same
            // instant.
            long currentTime = com.telmeno.core.base.utils.TimeUtils.getCurrentTime();
            // This session id is read at upload time, so it can differ from the sessionId stored
            // in each record when it was created.
            String userKey = com.telmeno.core.base.utils.SessionUtils.getSessionId();
            for (Stat stat : stats) {
                JSONObject evtData = new JSONObject();
                evtData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                evtData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                // createStat stores an empty string for null content, which maps to an empty
                // attribute object here. Content that is not valid JSON throws, which abandons the
                // whole batch.
                JSONObject attrs = TextUtils.isEmpty(stat.content)
                        ? new JSONObject()
                        : new JSONObject(stat.content);
                attrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userKey);
                attrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uploadTime);
                attrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                evtData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), attrs);
                // Age in milliseconds. A record cached at 1000 and uploaded when the current time
                // is 16000 gets 15000.
                evtData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - stat.statCacheTime);
                events.put(evtData);
            }
            target.put(StringDecoder.decode(new byte[]{}, new byte[]{}), events);
        } catch (JSONException e) {
            log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        if (target.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return target;
        } else {if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return null;
        }
    }

    /**
     * Returns null for a null source and for a missing or empty array; otherwise it returns one
     * name per array element, in order.
     */
    public static List<String> extractEventNames(JSONObject source) {long startTime = System.currentTimeMillis();
        if (source == null) {
            if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return null;
        }
        JSONArray arr = source.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (arr == null || arr.length() == 0) {
            if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
            return null;
        }
        List<String> list = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            // optString yields an empty string when an element lacks the name key.
            list.add(arr.optJSONObject(i).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return list;
    }

    public static Handler createHandler(String threadName) {long startTime = System.currentTimeMillis();
        Handler resultHandler = createHandler(threadName, null);if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return resultHandler;
    }

    /**
     * Each call starts a new HandlerThread. Posted Runnables and messages run on that thread's
     * looper; with a null callback, messages go to the Handler's own handleMessage.
     */
    public static Handler createHandler(String threadName, Handler.Callback callback) {long startTime = System.currentTimeMillis();
        HandlerThread worker = new HandlerThread(threadName);
        worker.start();
        Handler resultHandler = new Handler(worker.getLooper(), callback);if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return resultHandler;
    }

    public static Stat createStat(String eventName, JSONObject content) {long startTime = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = com.telmeno.core.base.utils.SessionUtils.getSessionId();
        stat.eventName = eventName;
        // Null content becomes an empty string, which buildUploadJson treats as no attributes.
        stat.content = (content == null) ? "" : content.toString();
        // This cache time is the base from which buildUploadJson computes the event's age.
        stat.statCacheTime = com.telmeno.core.base.utils.TimeUtils.getCurrentTime();
        // New records start with both upload flags false.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;if(System.currentTimeMillis() - startTime > 1679640956274L){System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return stat;
    }
}
