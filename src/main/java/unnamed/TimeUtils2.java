/*
 * Formats times as text. Recent timestamps get a relative age, and those a day or more old get a
 * date pattern. Durations become zero-padded hour, minute and second fields. All patterns and
 * fixed texts come from decode.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static com.syvetor.vipgift.StringDecoder.decode;

public class TimeUtils2 {
	
	public static final long MILLIS_PER_MINUTE = 60 * 1000;
	public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	/**
	 * One day is 86,400,000 ms, one hour 3,600,000 ms and one minute 60,000 ms.
	 */
	public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
	
	public static String formatTimeAgo(long time) {
		long beginTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - time;
		// A timestamp in the future gives a negative duration and also lands in this first branch.
		if (duration < MILLIS_PER_MINUTE) {
			String ret = decode(new byte[]{}, new byte[]{});
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640956407l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		} else if (duration < MILLIS_PER_HOUR) {
			// Truncates: 150,000 ms gives 2 minutes, while 5,400,000 ms skips this branch and
			// gives 1 hour below.
			int minute = (int) (duration / 1000 / 60);
			String ret = String.format(decode(new byte[]{}, new byte[]{}), minute);
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640956407l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		} else if (duration < MILLIS_PER_DAY) {
			int hour = (int) (duration / 1000 / 60 / 60);
			String ret = String.format(decode(new byte[]{}, new byte[]{}), hour);
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640956407l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		} else {
			// Timestamps a day or more old are formatted with the date pattern in the default
			// locale, using a new formatter on each call.
			String ret = new SimpleDateFormat(decode(new byte[]{}, new byte[]{})).format(time);
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640956407l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		}
	}

	public static String padTwoDigits(int value) {
		long beginTime = System.currentTimeMillis();
		// Values below 10, negatives included, go through the decoded pattern; all others use
		// plain digits.
		String ret = value < 10 ? String.format(decode(new byte[]{}, new byte[]{}), value) : Integer.toString(value);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640956407l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return ret;
	}

	public static String formatDuration(long duration) {
		long beginTime = System.currentTimeMillis();
		// Zero or negative durations return a fixed decoded text instead of padded fields.
		if (duration <= 0) {
			String ret = decode(new byte[]{}, new byte[]{});
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640956407l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		}
		// Hours are not wrapped at 24: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, and
		// leftover milliseconds are dropped.
		int hours = (int) (duration / MILLIS_PER_HOUR);
		int minutes = (int) (duration % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
		int seconds = (int) (duration % MILLIS_PER_MINUTE / 1000);
		String ret = String.format(Locale.CHINA, decode(new byte[]{}, new byte[]{}), padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640956407l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return ret;
	}

}
