package com.syvetor.business.crashreport;

import com.syvetor.business.utils.AppDialogHelper;

/**
 * The app's first start call: reads the crash-report setting and, when it is on, installs the crash handler.
 */
public class CrashReporter {
    private final CrashReportSettings settings = new CrashReportSettings();

    public void start() {
        settings.init(AppDialogHelper.getApplication());
    }
}
