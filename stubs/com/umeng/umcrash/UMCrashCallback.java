// Stand-in for Umeng's UMCrashCallback (not served by any registry): extra text added to each crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
