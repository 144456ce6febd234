/*
 * Records millisecond readings of SystemClock.elapsedRealtime into fields: a boot mark, a
 * start/end pair per phase, and a caller-supplied anchor number. Each mark method overwrites its
 * field with the current reading, so calling it again replaces the earlier value rather than
 * adding to it. Duration getters subtract a pair's start from its end and clamp negative results
 * to zero, which covers a pair never marked or marked in the wrong order. Play figures work
 * differently: they are taken relative to the boot mark and fall back to the play end mark when
 * play start is unusable. Every method wraps its work in a wall-clock measurement whose only
 * effect is deciding whether a line is printed.
 */
package unnamed;

import android.os.SystemClock;

public class Timing {
    /**
     * Set only through setAnchor; TimingRegistry.register fills it with the number parsed from the
     * video URL, or 0.
     */
    private long anchor;
    /**
     * Reference point for getPlayDuration; it stays 0 until markBoot runs, so unmarked play
     * durations are measured from clock zero.
     */
    private long bootTime;

    /**
     * Each start/end pair defaults to 0, so a pair never marked gives duration 0. A pair with only
     * its start marked also gives 0, because 0 minus a positive start is negative and is clamped.
     */
    private long windowStart;
    private long windowEnd;

    private long sessionStart;
    private long pauseStart;
    private long pauseEnd;
    private long sessionEnd;

    private long spare;

    private long loadStart;
    private long loadEnd;

    private long renderStart;
    private long renderEnd;

    private long syncStart;
    private long syncEnd;

    private long saveStart;
    private long saveEnd;

    /**
     * Unlike the other pairs, the play marks are never subtracted from each other; getPlayDuration
     * and getPlayTime use one of them at a time.
     */
    private long playStart;
    private long playEnd;


    /**
     * Stores the value as given, with no range check; a negative or zero anchor is kept unchanged.
     */
    public void setAnchor(long anchor) {
        final long startTime = System.currentTimeMillis();
        this.anchor = anchor;
        final long elapsed = System.currentTimeMillis() - startTime;
        // The print runs only when the wall-clock gap around the assignment exceeds the constant.
        // The stored field is the same either way.
        if (elapsed > 1679640956321L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * elapsedRealtime keeps counting through deep sleep and does not jump when the wall clock is
     * changed, so differences between marks stay meaningful if the user edits the system time.
     */
    public void markBoot() {
        final long startTime = System.currentTimeMillis();
        bootTime = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956321L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like every mark method, a second call overwrites the earlier reading, so a pair reflects
     * only the latest start and the latest end.
     */
    public void markWindowStart() {
        final long startTime = System.currentTimeMillis();
        windowStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956321L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * If this runs without markWindowStart, windowStart stays 0 and getWindowDuration returns the
     * full clock reading. For example, an end of 50000 gives 50000 rather than a short interval.
     */
    public void markWindowEnd() {
        final long startTime = System.currentTimeMillis();
        windowEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markSessionStart() {
        final long startTime = System.currentTimeMillis();
        sessionStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only one pause interval is kept. A second pause overwrites pauseStart, so getPauseDuration
     * reports the last pause and not a total.
     */
    public void markPauseStart() {
        final long startTime = System.currentTimeMillis();
        pauseStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markPauseEnd() {
        final long startTime = System.currentTimeMillis();
        pauseEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * getSessionDuration does not subtract pause time; the pause pair is reported separately by
     * getPauseDuration.
     */
    public void markSessionEnd() {
        final long startTime = System.currentTimeMillis();
        sessionEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markLoadStart() {
        final long startTime = System.currentTimeMillis();
        loadStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markLoadEnd() {
        final long startTime = System.currentTimeMillis();
        loadEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markRenderStart() {
        final long startTime = System.currentTimeMillis();
        renderStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markRenderEnd() {
        final long startTime = System.currentTimeMillis();
        renderEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markSyncStart() {
        final long startTime = System.currentTimeMillis();
        syncStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markSyncEnd() {
        final long startTime = System.currentTimeMillis();
        syncEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markSaveStart() {
        final long startTime = System.currentTimeMillis();
        saveStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markSaveEnd() {
        final long startTime = System.currentTimeMillis();
        saveEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * getPlayTime treats a playStart of 0 as unmarked. elapsedRealtime is positive once the device
     * is running, so any call here makes the field nonzero.
     */
    public void markPlayStart() {
        final long startTime = System.currentTimeMillis();
        playStart = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Read only as a fallback, by getPlayDuration and getPlayTime, when playStart cannot be used.
     */
    public void markPlayEnd() {
        final long startTime = System.currentTimeMillis();
        playEnd = SystemClock.elapsedRealtime();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Example: start 12000 and end 12450 give 450. An end of 11000 with a start of 12000 gives
     * -1000, which is clamped to 0.
     */
    public long getWindowDuration() {
        final long startTime = System.currentTimeMillis();
        // Math.max widens the int literal 0 to long, so the result keeps the full long range.
        var s = Math.max(0, windowEnd - windowStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Same subtract-and-clamp as the window pair. A session still in progress, with its end
     * unmarked, returns 0.
     */
    public long getSessionDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, sessionEnd - sessionStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Same rule applies: an end marked before its start, as when the pause end comes from an
     * earlier pause, returns 0.
     */
    public long getPauseDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, pauseEnd - pauseStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Returns 0 while loading is still open, because loadEnd is either 0 or left over from before
     * loadStart was last overwritten.
     */
    public long getLoadDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, loadEnd - loadStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public long getRenderDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, renderEnd - renderStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public long getSyncDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, syncEnd - syncStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public long getSaveDuration() {
        final long startTime = System.currentTimeMillis();
        var s = Math.max(0, saveEnd - saveStart);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Example: boot 1000, playStart 2500 gives 1500, and playEnd is ignored. Boot 1000, playStart
     * 0, playEnd 4000 gives -1000 first, so the fallback computes 4000 - 1000 = 3000.
     */
    public long getPlayDuration() {
        final long startTime = System.currentTimeMillis();
        var tmp = playStart - bootTime;
        // Fall back to the play end mark when play start is not after boot
        if (tmp <= 0) {
            tmp = playEnd - bootTime;
        }
        // The clamp covers both play marks unset or earlier than boot. For example, boot 5000 with
        // both marks at 0 gives -5000, which is returned as 0.
        var s = Math.max(0, tmp);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Returns the raw reading from markBoot, or 0 if it was never called.
     */
    public long getBootTime() {
        final long startTime = System.currentTimeMillis();
        var s = bootTime;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Returns the absolute play start reading, or the play end reading when the start is 0. It is
     * not relative to boot and is not clamped, so it returns 0 when neither play mark is set.
     */
    public long getPlayTime() {
        final long startTime = System.currentTimeMillis();
        var playTime = playStart;
        if (playTime != 0) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956322L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return playTime;
        } else {
            var s = playEnd;
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956322L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        }
    }

    /**
     * Returns whatever setAnchor last stored, or 0 if setAnchor was never called.
     */
    public long getAnchor() {
        final long startTime = System.currentTimeMillis();
        var s = anchor;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }
}
