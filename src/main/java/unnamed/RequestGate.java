/*
 * Combines two request gates behind one shared entry point: a sliding-window limiter and a daily
 * gate, kept in a fixed list and created together in the constructor. The list order matters:
 * configure sends each gate its own settings by concrete type, and tryAcquire asks the gates in
 * order and returns the first positive code. markStart and markEnd send every start and end event
 * to all gates, so the limiter can track work in progress. The limiter calls store, which writes a
 * tagged line through AppLog, and does so on the shared instance.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class RequestGate {
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built object.
     */
    private static volatile RequestGate instance;
    private ArrayList<KeyGate> strategies = new ArrayList<>();

    public static RequestGate getInstance() {
        long startTime = System.currentTimeMillis();
        try{
        if (instance == null) {
            synchronized (RequestGate.class) {
                try{
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new RequestGate();
                }
                } finally {
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public, so separate instances can exist besides the shared one; each gets its own limiter
     * and daily gate, always in this order.
     */
    public RequestGate() {
        strategies.add(new SlidingWindowLimiter());
        strategies.add(new DailyKeyGate());
    }

    /**
     * Window size and count go only to the SlidingWindowLimiter, and queryId and targetIds only to
     * the DailyKeyGate; a gate of any other type would get no settings.
     */
    public void configure(int windowSize, int maxCount, int queryId, List<String> targetIds) {
        long startTime = System.currentTimeMillis();
        try{
        for (KeyGate strategy : strategies) {
            if (strategy instanceof SlidingWindowLimiter) {
                ((SlidingWindowLimiter) strategy).setLimits(windowSize, maxCount);
            } else if (strategy instanceof DailyKeyGate) {
                ((DailyKeyGate)strategy).configure(queryId, targetIds);
            }
        }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public int tryAcquire(String postId, String scene, String actionId, boolean forceIgnore, boolean checkUsage) {
        long startTime = System.currentTimeMillis();
        try{
        for(KeyGate strategy : strategies) {
            // Arguments are passed by position, so postId becomes evaluate's first parameter and
            // actionId its third.
            int result = strategy.evaluate(postId, scene, actionId, forceIgnore, checkUsage);
            // The first positive code ends the loop, so later gates are not asked; if the limiter
            // returns 6, the daily gate is skipped.
            if (result > 0) {
                return result;
            }
        }
        // Zero means every gate let the request through.
        return 0;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markStart(String actionId, String scene, String triggerValue) {
        long startTime = System.currentTimeMillis();
        try{
        for (KeyGate keyGate : this.strategies) {
            // Every gate sees every start; the limiter records a pending key only for its own
            // trigger value.
            keyGate.markStarted(actionId, scene, triggerValue);
        }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markEnd(String actionId, String scene, String triggerValue, int errorCode, String message) {
        long startTime = System.currentTimeMillis();
        try{
        for (KeyGate keyGate : this.strategies) {
            // Meant to follow markStart with the same actionId and scene; the limiter turns a
            // matching pending key into a completion time and ignores an end with no matching
            // start.
            keyGate.updateKey(actionId, scene, triggerValue, errorCode, message);
        }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void store(String tag, String message) {
        long startTime = System.currentTimeMillis();
        try{
        // The tag is joined to a fixed prefix before being passed to AppLog.logInfo.
        AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + tag, message);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
