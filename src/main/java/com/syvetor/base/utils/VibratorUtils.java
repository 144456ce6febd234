/*
 * Starts device vibration through the Vibrator system service, either for a fixed time or by an
 * on/off pattern.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.syvetor.vipgift.StringDecoder;

/**
 * 震动工具类
 */
public class VibratorUtils {

	/**
	 * VibratorApi1：简单震动，指定震动时长
	 *
	 * @param milliseconds：震动时长，单位毫秒
	 */
	public static void vibrate2(Context context, long milliseconds) {
		Vibrator vibrator = context.getSystemService(Vibrator.class);
		// Needs the VIBRATE permission.
		vibrator.vibrate(milliseconds);
	}

	/**
	 * VibratorApi2：震动模式
	 *
	 * @param pattern：震动周期
	 * @param isRepeat：是否重复
	 * @param repeat：震动方式,重复的位置
	 */
	public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int repeat) {
		Vibrator vibrator = context.getSystemService(Vibrator.class);
		// -1 plays the pattern once. Otherwise repeat is the pattern index the vibration loops
		// back to until it is cancelled.
		vibrator.vibrate(pattern, isRepeat ? repeat : -1);
	}
}
