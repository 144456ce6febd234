// Stands in for the ad SDK's (com.telmeno.core, not served) file-name helpers: a safe file name, a ready folder.
package com.telmeno.core.base.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The name with each character a file name cannot hold replaced by '_'. */
    public static String toFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static boolean prepareDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
