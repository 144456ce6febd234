/*
 * Installs a downloaded APK by handing its absolute path and the context to
 * AppDialogHelper.installApk.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.business.utils.AppDialogHelper;

import java.io.File;

/**
 * 安装下载好的 APK
 */
public class InstallNotifier {

    public void install(Context context, File apk) {
        AppDialogHelper.installApk(apk.getAbsolutePath(), context);
    }
}
