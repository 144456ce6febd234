/*
 * Keeps one Timing per video URL in a static map and forwards mark calls to it by URL. register
 * must run first: it builds a fresh Timing, sets its anchor from a number found in the URL, and
 * stores it, replacing any earlier Timing under the same URL. Each mark method looks the URL up
 * and does nothing when no Timing is registered, so marks for unknown URLs are dropped without
 * error. Duration figures are read by fetching the Timing through get.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TimingRegistry {
    /**
     * Keyed by the exact URL string, so a lookup needs an identical string. No method here removes
     * entries, so the map gains one entry per distinct URL registered.
     */
    private static Map<String, Timing> timings = new HashMap<>();

    /**
     * Registering a URL again replaces its stored Timing and discards every mark made under it so
     * far.
     */
    public static void register(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = new Timing();
        var value = 0L;
        // StringTokenizer treats each character of the decoded delimiter string as a separator.
        // The false flag keeps the separators out of the returned tokens.
        var tokenizer = new StringTokenizer(videoUrl, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // The anchor is the number in the first prefixed token; 0 if none or if it does not parse
        while (tokenizer.hasMoreTokens()) {
            var current = tokenizer.nextToken();
            // Only the first token carrying the prefix is tried. Both a successful parse and a
            // failure break out of the loop, so a later valid token is never reached.
            if ((current != null) && (current.startsWith(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                try {
                    // replace removes every occurrence of the prefix, not only the leading one.
                    // What remains must be a plain decimal long; a sign other than a leading one,
                    // spaces, or a value beyond Long.MAX_VALUE throws.
                    value = Long.parseLong(current.replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            }
        }
        // The anchor is set before the Timing is put in the map, so a get right after register
        // already sees it.
        timing.setAnchor(value);
        timings.put(videoUrl, timing);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null for a URL that was never registered, so callers reading durations must check
     * for null first.
     */
    public static Timing get(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var s = timings.get(videoUrl);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Boot should be marked before reading play durations. Without a boot mark, getPlayDuration
     * returns the raw play reading, since bootTime is 0.
     */
    public static void markBoot(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markBoot();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The clock is read inside Timing, after the map lookup, so the cost of the lookup falls
     * before the recorded instant.
     */
    public static void markWindowStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markWindowStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markWindowEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markWindowEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSessionStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSessionStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A pause marked before register is lost, not queued, because the lookup returns null.
     */
    public static void markPauseStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markPauseStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markPauseEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markPauseEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSessionEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSessionEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Load, render, sync and save marks follow the same lookup-and-forward pattern; only the
     * Timing field they write differs.
     */
    public static void markLoadStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markLoadStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markLoadEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markLoadEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markRenderStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markRenderStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markRenderEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markRenderEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSyncStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSyncStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSyncEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSyncEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSaveStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSaveStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void markSaveEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markSaveEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Order relative to markBoot matters: a play start marked before boot gives a negative
     * difference in getPlayDuration and triggers the play-end fallback.
     */
    public static void markPlayStart(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markPlayStart();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The play end mark matters only when play start is 0 or not after boot, because it is used
     * only as a fallback.
     */
    public static void markPlayEnd(String videoUrl) {
        final long startTime = System.currentTimeMillis();
        var timing = timings.get(videoUrl);
        if (timing != null) {
            timing.markPlayEnd();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
