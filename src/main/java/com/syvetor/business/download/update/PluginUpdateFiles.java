/*
 * Places plugin update files in a fixed subdirectory of the app's external cache, falling back to
 * the internal cache. Each request first passes that directory to FileIoUtils.deleteFile, then
 * recreates it. It returns a file named by a StringDecoder prefix followed by the update's file
 * name.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileIoUtils;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.BaseFileProvider;
import unnamed.UpdateInfo;

public class PluginUpdateFiles extends BaseFileProvider {

    private File getDownloadDir() {
        Context context = AppDialogHelper.getApplication();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File getDownloadFile(UpdateInfo info) {

        File dir = getDownloadDir();
        // The deletion runs on the calling thread before mkdirs, so it cannot remove the directory
        // after it is recreated, unlike the queued cleanup in ExternalCacheUpdateFiles.
        FileIoUtils.deleteFile(getDownloadDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir,StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getFileName());
    }

    @Override
    public File getTempFile(UpdateInfo info) {
        File dir = getDownloadDir();
        FileIoUtils.deleteFile(getDownloadDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir,StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getFileName());
    }

}
