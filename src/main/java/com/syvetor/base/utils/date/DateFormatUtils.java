package com.syvetor.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and day arithmetic on "yyyy-MM-dd" dates.
 */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Days from {@code to} to {@code from} ("yyyy-MM-dd"), or -1 when a date cannot be read. */
    public static int daysBetween(String from, String to) {
        try {
            return (int) dayNumber(from) - (int) dayNumber(to);
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** The number of days between two "yyyy-MM-dd" dates, whichever comes first; -1 when one cannot be read. */
    public static long differenceBetween(String first, String second) {
        try {
            return Math.abs(dayNumber(first) - dayNumber(second));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static long dayNumber(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
        format.setLenient(false);
        Date parsed = format.parse(date);
        long local = parsed.getTime() + java.util.TimeZone.getDefault().getOffset(parsed.getTime());
        return TimeUnit.MILLISECONDS.toDays(local);
    }
}
