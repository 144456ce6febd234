/*
 * Static helpers for checking digit strings, finding an int maximum and formatting numbers.
 * formatSize divides a byte count by 1024 step by step. It rounds in the first unit where the
 * value stays below 1024 and appends a decoded suffix. The three format methods pass decoded
 * patterns to String.format. The methods share no state.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * Null returns false, but an empty string returns true because the loop never runs.
     * Character.isDigit accepts any Unicode decimal digit and rejects signs and points, so "-1"
     * and "1.5" both return false.
     */
    public static boolean isNumeric(String text) {
        long currentTimeMillis = System.currentTimeMillis();
        if (text == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955950L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640955950L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Negative values and values below 1024 take the first branch and ignore scale.
     */
    public static String formatSize(double bytes, int scale) {
        long currentTimeMillis = System.currentTimeMillis();
        double kilobytes = bytes / 1024.0d;
        if (kilobytes < 1.0d) {
            // A double is concatenated here, so 512 prints as "512.0" before the suffix.
            String formatted = bytes + StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955950L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double megabytes = kilobytes / 1024.0d;
        if (megabytes < 1.0d) {
            // Going through Double.toString rounds the double's shortest decimal form. For
            // example, 1536 bytes gives 1.5 kilobytes, which becomes "1.50" with scale 2.
            String formatted = new BigDecimal(Double.toString(kilobytes)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955950L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double gigabytes = megabytes / 1024.0d;
        if (gigabytes < 1.0d) {
            String formatted = new BigDecimal(Double.toString(megabytes)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955950L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        double terabytes = gigabytes / 1024.0d;
        if (terabytes < 1.0d) {
            String formatted = new BigDecimal(Double.toString(gigabytes)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955950L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return formatted;
        }
        // Values of 1024 terabytes and up stay in terabytes. This branch builds the BigDecimal
        // from the double's exact binary value rather than from its Double.toString form.
        String formatted = new BigDecimal(terabytes).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    /**
     * Starts from values[0], so an empty array throws ArrayIndexOutOfBoundsException and null
     * throws NullPointerException. For {3, 9, 2}, the result is 9.
     */
    public static int maxOf(int[] values) {
        long currentTimeMillis = System.currentTimeMillis();
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return max;
    }

    /**
     * This method and the next two differ only in the decoded pattern. String.format without a
     * Locale argument formats in the default locale.
     */
    public static String formatValue(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(value)});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static String formatRatio(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(value)});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static String formatPrecise(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(value)});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static double roundToOneDecimal(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied to the double's exact binary value.
        // So 0.25 becomes 0.3, but 0.15 is stored just below 0.15 and becomes 0.1.
        double rounded = new BigDecimal(value).setScale(1, 4).doubleValue();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rounded;
    }
}
