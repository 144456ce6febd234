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
        for (int i = 0; i< str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    public static String formatFileSize(double size, int digit) {
        double result = size / 1024;
        if (result < 1) {
            return size + StringDecoder.decode(new byte[]{},new byte[]{});
        } else {
            double result2 = size / (1024 * 1024);
            if (result2 < 1) {
                return new BigDecimal(Double.toString(result)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
            } else {
                double result3 = size / (1024 * 1024 * 1024);
                if (result3 < 1) {
                    return new BigDecimal(Double.toString(result2)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
                } else {
                    double result4 = size / ((long)1024 * 1024 * 1024 * 1024);
                    if (result4 < 1) {
                        return new BigDecimal(Double.toString(result3)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
                    } else {
                        return new BigDecimal(result4).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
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
        int temp = arr[0];
        for (int i : arr){
            if (i > temp){
                temp = i;
            }
        }
        return temp;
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
        BigDecimal bigDecimal = new BigDecimal(d);
        double val = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return val;
    }

}
