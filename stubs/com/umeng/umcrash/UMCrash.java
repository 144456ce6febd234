// Stand-in for Umeng's UMCrash (not served by any registry): holds the app version and the report callback.
package com.umeng.umcrash;

public class UMCrash {
    static String version;
    static String subVersion;
    static String build;
    static UMCrashCallback callback;

    public static void setAppVersion(String version, String subVersion, String build) {
        UMCrash.version = version;
        UMCrash.subVersion = subVersion;
        UMCrash.build = build;
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
        UMCrash.callback = callback;
    }
}
