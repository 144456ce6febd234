// Stands in for the ad SDK's (com.telmeno.core, not served) constants: its folders on external storage.
package com.telmeno.core.base.common;

import android.os.Environment;

import java.io.File;

public final class Constants {
    private Constants() {
    }

    public static final class Path {
        public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "telmeno";
        public static final String IMAGE_CACHE_DIR = ROOT_DIR + File.separator + "image_cache";
        public static final String LOG_DIR = ROOT_DIR + File.separator + "log";

        private Path() {
        }
    }
}
