// Stand-in for Umeng's UMConfigure (not served by any registry): keeps the app key, channel and init state.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    static boolean logEnabled;
    static String appKey;
    static String channel;
    static boolean preInited;
    static boolean inited;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String ch) {
        appKey = key;
        channel = ch;
        preInited = true;
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        appKey = key;
        channel = ch;
        inited = true;
    }

    public static boolean isInit() {
        return inited;
    }
}
