/*
 * Formats dates and epoch millis into strings, and compares instants against a fixed instant
 * parsed from an embedded string, all through SimpleDateFormat instances obtained from
 * getFormatter. getFormatter keeps one ThreadLocal per pattern-and-locale key in a static map
 * guarded by the class lock, so each thread builds its own formatter once and then reuses it. The
 * public format methods fall back to defaultPattern when the pattern is empty and to the default
 * locale when none is given. They return an empty string instead of throwing when a formatter
 * cannot be built or formatting is rejected.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
    public static final String ALT_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String defaultPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read and written only inside the synchronized getFormatter. Entries are never removed, so it
     * holds one ThreadLocal for each distinct pattern and locale pair ever requested successfully.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    // SimpleDateFormat is not thread-safe, so each thread gets its own instance per pattern and locale
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        long currentTimeMillis = System.currentTimeMillis();
        // The key is plain concatenation: pattern "yyyy-MM-dd" with Locale.US gives
        // "yyyy-MM-dden_US", and a null locale gives "yyyy-MM-ddnull". That is a separate entry
        // from the default locale's, even though createFormat then builds it with the default
        // locale.
        String cacheKey = pattern + locale;
        ThreadLocal<SimpleDateFormat> threadLocal = formatterCache.get(cacheKey);
        if (threadLocal == null) {
            // initialValue runs once per thread, the first time that thread calls get on this
            // ThreadLocal, so other threads later build their own instance from the same captured
            // pattern and locale.
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    long currentTimeMillis = System.currentTimeMillis();
                    SimpleDateFormat format = createFormat();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956027L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elapsed);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printStream.println(sb.toString());
                    }
                    return format;
                }

                // Any exception from the constructor, such as the IllegalArgumentException for an
                // invalid pattern, is swallowed, and null is returned for the caller to handle.
                protected SimpleDateFormat createFormat() {
                    long currentTimeMillis = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = null;
                    try {
                        // A null locale falls back to whatever the default locale is when this
                        // thread first builds its formatter.
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception ignored) {
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956027L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elapsed);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printStream.println(sb.toString());
                    }
                    return simpleDateFormat;
                }
            };
            // This get builds the formatter on the current thread, and the ThreadLocal is cached
            // only when that succeeded. A pattern that fails to build is therefore retried on
            // every call, and getFormatter returns null for it each time.
            if (threadLocal.get() != null) {
                formatterCache.put(cacheKey, threadLocal);
            }
        }
        // On the creating thread this returns the instance built just above; for a cached entry it
        // returns this thread's existing instance or builds one. The caller uses it after the lock
        // is released, and no other thread is handed that same instance.
        SimpleDateFormat simpleDateFormat = threadLocal.get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return simpleDateFormat;
    }

    /**
     * Always uses the default locale; a null or empty pattern becomes defaultPattern before the
     * lookup.
     */
    public static String formatMillis(long millis, String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        String formatted = "";
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            // Empty string when no formatter could be built for the pattern.
            return formatted;
        }
        try {
            // DateFormat.format(Object) accepts a Number and treats it as milliseconds since the
            // epoch, so 0 formats 1970-01-01T00:00Z in the formatter's time zone. An
            // IllegalArgumentException leaves formatted as the empty string.
            formatted = formatter.format(Long.valueOf(millis));
        } catch (IllegalArgumentException ignored) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return formatted;
    }

    /**
     * Uses defaultPattern and the default locale by delegating to the two-argument overload.
     */
    public static String formatDate(Date date) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, defaultPattern);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return formatDate;
    }

    /**
     * Default locale; an empty pattern is replaced further down, by the three-argument overload.
     */
    public static String formatDate(Date date, String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, pattern, Locale.getDefault());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return formatDate;
    }

    /**
     * defaultPattern with the given locale; a null locale ends up as the default locale inside
     * createFormat.
     */
    public static String formatDate(Date date, Locale locale) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, defaultPattern, locale);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return formatDate;
    }

    /**
     * All Date formatting ends here. Only IllegalArgumentException from format is caught, and both
     * it and a null formatter yield an empty string.
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        String formatted = "";
        SimpleDateFormat formatter = getFormatter(pattern, locale);
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            return formatted;
        }
        try {
            formatted = formatter.format(date);
        } catch (IllegalArgumentException ignored) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956027L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return formatted;
    }

    /**
     * True only when date is strictly later than the instant parsed from the embedded string with
     * defaultPattern. An equal instant gives false, and a ParseException also gives false.
     */
    public static boolean isAfterCutoff(Date date) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            boolean after = date.after(getFormatter(defaultPattern, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            return after;
        } catch (ParseException ignored) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            return false;
        }
    }

    /**
     * Returns true when millis is strictly later than the same parsed instant. With that instant
     * at 1000 ms, 1001 gives true and 1000 gives false. A null parse result or a ParseException
     * yields false.
     */
    public static boolean isBeforeCutoff(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Date cutoff = getFormatter(defaultPattern, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (cutoff != null) {
                boolean result = cutoff.getTime() < millis;
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return result;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            return false;
        } catch (ParseException ignored) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956027L) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append(elapsed);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                printStream.println(sb.toString());
            }
            return false;
        }
    }
}
