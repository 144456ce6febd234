/*
 * Holds the id and channel id of the crash-report notification.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

public class CrashReportConstants {
	public static final int notificationId = 1008;
	public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
}
