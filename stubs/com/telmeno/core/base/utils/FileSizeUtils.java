// Stand-in for the ad SDK's file-size text (com.telmeno.core.base.utils.FileSizeUtils): bytes as B / KB / MB / GB.
package com.telmeno.core.base.utils;

import java.util.Locale;

public class FileSizeUtils {
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
