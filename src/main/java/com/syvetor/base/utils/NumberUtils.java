/*
 * Number helpers: a digit check, byte-count formatting in steps of 1024, an array maximum, and
 * decimal formatting and rounding. Unit suffixes and String.format patterns come from
 * StringDecoder.decode. Rounding uses BigDecimal with ROUND_HALF_UP.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

/**
 * 和数字有关的工具类
 */
public class NumberUtils {

    /**
     * 判断一个字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // An empty string passes because the loop never runs. Character.isDigit also accepts
        // non-ASCII digits, while a sign or a decimal point returns false.
        for (int i = 0; i< str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    public static String formatFileSize(double size, int digit) {
        // For 1536 bytes, sizeInKb is 1.5 and sizeInMb is below 1, so with digit 1 the result is
        // "1.5" followed by the KB-level suffix.
        double sizeInKb = size / 1024;
        if (sizeInKb < 1) {
            // Below 1024 the raw double is printed without rounding, for example 512.0.
            return size + StringDecoder.decode(new byte[]{},new byte[]{});
        } else {
            double sizeInMb = size / (1024 * 1024);
            if (sizeInMb < 1) {
                // Going through Double.toString makes the half-up rounding act on the printed
                // decimal digits rather than on the exact binary value.
                return new BigDecimal(Double.toString(sizeInKb)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
            } else {
                double sizeInGb = size / (1024 * 1024 * 1024);
                if (sizeInGb < 1) {
                    return new BigDecimal(Double.toString(sizeInMb)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
                } else {
                    // The long cast keeps 1024^4 from overflowing int arithmetic.
                    double sizeInTb = size / ((long)1024 * 1024 * 1024 * 1024);
                    if (sizeInTb < 1) {
                        return new BigDecimal(Double.toString(sizeInGb)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
                    } else {
                        // This branch builds the BigDecimal from the double itself, so it rounds
                        // the exact binary value.
                        return new BigDecimal(sizeInTb).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
                    }
                }

            }
        }
    }

    /**
     * 求一个数组的最大值
     * @param arr 数组
     * @return 数组的最大值
     */
    public static int getMax(int[] arr) {
        // The array must be non-empty, because arr[0] is read first. An empty array throws
        // ArrayIndexOutOfBoundsException.
        int max = arr[0];
        for (int i : arr){
            if (i > max){
                max = i;
            }
        }
        return max;
    }

    public static String formatDecimal(double value) {
        return String.format(StringDecoder.decode(new byte[]{},new byte[]{}), value);
    }

    public static String formatDecimalFixed(double value) {
        return String.format(StringDecoder.decode(new byte[]{},new byte[]{}), value);
    }

    public static String formatDecimalPadded(double value) {
        return String.format(StringDecoder.decode(new byte[]{},new byte[]{}),value);
    }

    public static double roundToOneDecimal(double d) {
        // new BigDecimal(d) keeps the exact binary value. So 0.25 rounds to 0.3, but 0.15 is
        // stored just below 0.15 and rounds to 0.1.
        BigDecimal bigDecimal = new BigDecimal(d);
        double val = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return val;
    }

}
