/*
 * Formats and parses dates with SimpleDateFormat. Each method builds a new formatter from a
 * pattern string returned by StringDecoder.decode, so no formatter instance is shared between
 * calls or threads. The server-date methods format the time from ServerTimeManager instead of the
 * device clock. The rest use new Date() or their argument. formatDuration and daysBetween divide
 * millisecond values with integer division.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getCurrentDate() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return sdf.format(d);
	}
	
	public static String getServerDate() {
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		// format(Object) accepts either a Date or a Number of milliseconds as the server time.
		return sdf.format(ServerTimeManager.getInstance().getServerTime());
	}
	
	public static String getServerDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return sdf.format(ServerTimeManager.getInstance().getServerTime());
	}

	/**
	 * 功能描述:将日期格式化为字符串
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return simpleDateFormat.format(date);
	}

	/**
	 * 功能描述:将日期格式化为字符串
	 */
	public static String formatDateTime(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return simpleDateFormat.format(date);
	}

	/**
	 * 功能描述:获取当前时间
	 */
	public static String getCurrentDateTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return sdf.format(d);
	}

	/**
	 * 功能描述:当前时间
	 */
	public static String getCurrentTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return sdf.format(d);
	}

	public static boolean isSameDay(long t1, long t2) {
		SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		// Two timestamps count as the same day when their formatted strings match in the default
		// time zone.
		return format.format(t1).equals(format.format(t2));
	}
	
	/**
	 * 功能描述:转化字符串为日期
	 */
	public static Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		// The ParsePosition overload returns null instead of throwing when the text cannot be
		// parsed.
		return format.parse(date, new ParsePosition(0));
	}
	
	public static long parseDateToMillis(String date) {
		SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		Date parsed = format.parse(date, new ParsePosition(0));
		// -1 signals a failed parse to the caller.
		return parsed == null ? -1 : parsed.getTime();
	}
	
	public static String formatMillis(long millis){
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{}));
		return sdf.format(new Date(millis));
	}
	
	// Returns only the minutes part of the duration
	public static String formatDuration(long duration) {
		// For 90,061,000 ms (1 day, 1 h, 1 min, 1 s), days is 1, hours is 1 and minutes is 1, so
		// the method returns "1".
		long days = duration / (1000 * 60 * 60 * 24);
		long hours = (duration - (days * (1000 * 60 * 60 * 24)))/ (1000 * 60 * 60);
		long minutes = (duration - (days * (1000 * 60 * 60 * 24))- (hours * (1000 * 60 * 60)))/ (1000 * 60);
		return minutes + "";
	}

	public static int daysBetween(Date earlyDate, Date lateDate) {
	    long diff = lateDate.getTime() - earlyDate.getTime();
	    // Integer division truncates toward zero. For example, 36 hours gives 1, and a lateDate
	    // before earlyDate gives a negative or zero count. 86,400,000 fits in an int.
	    return (int) (diff / (1000 * 60 * 60 * 24));
	}
}
