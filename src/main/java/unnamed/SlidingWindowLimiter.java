/*
 * Caps the number of in-flight plus recently finished requests for one fixed scene and returns
 * code 6 once the cap is reached. markStarted adds an actionId-and-scene key to a pending set.
 * updateKey moves that key out of the set and records its completion time in a queue. evaluate
 * first drops completion times older than the window, then compares the pending count plus the
 * remaining completions against the limit. setLimits must run with two positive values before any
 * of this has an effect, because otherwise every method returns at once.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Allows up to `maxCount` requests, counting the pending ones and those completed within the latest `windowSeconds`.
 * It rejects immediately when the limit is reached.
 */
public class SlidingWindowLimiter implements KeyGate {

    /**
     * Held in seconds and converted to milliseconds only in pruneExpired.
     */
    private int windowSeconds = 0;

    private int maxCount = 0;

    /**
     * Holds keys from buildKey for requests that have started but not yet ended; a repeated start
     * of the same key is stored once.
     */
    private Set pendingKeys = new HashSet();

    /**
     * Completion times from SystemClock.elapsedRealtime, in milliseconds; each one is added at the
     * tail, so the oldest is at the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    public void setLimits(int windowSize, int maxCount) {
        long startTime = System.currentTimeMillis();
        try{
        this.windowSeconds = windowSize;
        this.maxCount = maxCount;
        // Both values must be positive, so setLimits(60, 0) turns the limiter off and evaluate
        // then allows everything.
        this.enabled = windowSize > 0 && maxCount > 0;
        RequestGate.getInstance().store(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + windowSize + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxCount + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (this.enabled ? StringDecoder.decode(new byte[]{-105, 55, -14, 110, -30, 36}, new byte[]{}) : StringDecoder.decode(new byte[]{92, 68, 10, 40, 46, 108}, new byte[]{}))
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int evaluate(String actionId, String scene, String triggerValue, boolean forceIgnore, boolean checkUsage) {
        long startTime = System.currentTimeMillis();
        try{
        if (!this.enabled) {
            return 0;
        }

        // Only one fixed scene is limited; any other scene passes with 0.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(scene)) {
            return 0;
        }

        if (forceIgnore) {
            return 0;
        }

        // Pruning has to come before counting, or expired completions would still count toward the
        // limit.
        pruneExpired();
        // Pending keys from any scene are counted here, because markStarted does not filter by
        // scene.
        int totalCount = this.timestamps.size() + this.pendingKeys.size();

        StringBuffer buffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(actionId);
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(this.timestamps.size());
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(this.pendingKeys.size());
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Uses greater-or-equal, so with maxCount 3, two recent completions plus one pending
        // request give 3 and the new request is refused with 6.
        if (totalCount >= maxCount) {
            buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), buffer.toString());
            return 6;
        } else {
            RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), buffer.toString());
        }
        return 0;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void markStarted(String actionId, String scene, String triggerValue) {
        long startTime = System.currentTimeMillis();
        try{
        if (!this.enabled) {
            return;
        }
        // Here the filter is on triggerValue, not on scene as in evaluate; other trigger values
        // are not tracked.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(triggerValue)) {
            return;
        }
        this.pendingKeys.add(buildKey(actionId, scene));
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void updateKey(String actionId, String scene, String triggerValue, int errorCode, String message) {
        long startTime = System.currentTimeMillis();
        try{
        if (!this.enabled) {
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(triggerValue)) {
            return;
        }
        // remove returns true only if the key was pending, so an end without a matching start, or
        // a second end, adds no timestamp.
        if (this.pendingKeys.remove(buildKey(actionId, scene))) {
            this.timestamps.offer(SystemClock.elapsedRealtime());
        }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void pruneExpired() {
        long startTime = System.currentTimeMillis();
        try{
        // The loop can stop at the first entry still inside the window, because entries are queued
        // in time order and elapsedRealtime does not go backwards.
        Long head = this.timestamps.peekFirst();
        // With a 60-second window, a head at 10,000 ms and a current time of 70,000 ms, the
        // difference of 60,000 reaches 60,000 ms and the entry is removed.
        while (head != null && (SystemClock.elapsedRealtime() - head) >= this.windowSeconds * 1000) {
            timestamps.poll();
            head = timestamps.peekFirst();
        }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private String buildKey(String actionId, String scene) {
        long startTime = System.currentTimeMillis();
        try{
        // The key is the actionId and the scene joined by a fixed separator, so markStarted and
        // updateKey match only when both values are the same.
        return actionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + scene;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1679640955789L) System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
