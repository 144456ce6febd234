package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {
    public static boolean isNumeric(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1679640955950L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1679640955950L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1679640955950L) {
            System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    public static String formatSize(double d, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        double d3 = d / 1024.0d;
        if (d3 < 1.0d) {
            String str = d + StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1679640955950L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        double d4 = d3 / 1024.0d;
        if (d4 < 1.0d) {
            String str2 = new BigDecimal(Double.toString(d3)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1679640955950L) {
                System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str2;
        }
        double d5 = d4 / 1024.0d;
        if (d5 < 1.0d) {
            String str3 = new BigDecimal(Double.toString(d4)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1679640955950L) {
                System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str3;
        }
        double d6 = d5 / 1024.0d;
        if (d6 < 1.0d) {
            String str4 = new BigDecimal(Double.toString(d5)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1679640955950L) {
                System.out.println(currentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str4;
        }
        String str5 = new BigDecimal(d6).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis6 > 1679640955950L) {
            System.out.println(currentTimeMillis6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str5;
    }

    public static int maxOf(int[] iArr) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = iArr[0];
        for (int i2 : iArr) {
            if (i2 > i) {
                i = i2;
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    public static String formatValue(double d) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(d)});
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static String formatRatio(double d) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(d)});
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static String formatPrecise(double d) {
        long currentTimeMillis = System.currentTimeMillis();
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(d)});
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return format;
    }

    public static double roundToOneDecimal(double d) {
        long currentTimeMillis = System.currentTimeMillis();
        double doubleValue = new BigDecimal(d).setScale(1, 4).doubleValue();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return doubleValue;
    }
}
