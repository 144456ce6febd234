package com.syvetor.business.crashreport;

/**
 * How the user learns of a crash: nothing shown (the report is sent at once), a toast, or a notification that
 * opens the send dialog.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
