// Stand-in for the ad SDK's constants (com.telmeno.core.base.common.IConstants): where downloaded APKs are kept.
package com.telmeno.core.base.common;

import android.os.Environment;

import java.io.File;

public interface IConstants {
    interface FilePath {
        String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk" + File.separator + "download";
    }
}
