/*
 * Places update download and temp files in a subdirectory of the app's external cache, or of its
 * internal cache when no external cache exists. Each file request resolves that directory and
 * queues a TaskExecutor job that deletes every other plain file in it. It then creates the
 * directory and returns the named file inside it.
 */
package com.syvetor.business.download.update;

import java.io.File;

import unnamed.BaseFileProvider;
import unnamed.TaskExecutor;
import unnamed.UpdateInfo;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;

public class ExternalCacheUpdateFiles extends BaseFileProvider {

    private final String subDir;

    public ExternalCacheUpdateFiles(final String downloadDir) {
        subDir = downloadDir;
    }

    /**
     * 存放apk的cache路径
     */
    public static File getCacheDirectory(final String subDir) {
        File appCacheDir = AppDialogHelper.getApplication().getExternalCacheDir();
        if (appCacheDir == null) {
            appCacheDir = AppDialogHelper.getApplication().getCacheDir();
        }
        // The cache path is joined to the StringDecoder segment by plain string concatenation, and
        // subDir is then added as a child directory.
        return new File(appCacheDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}), subDir);
    }

    public static String getDownloadFileName(final String fileName) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
    }
    public static String getTempFileName(final String fileName) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
    }

    @Override
    public File getDownloadFile(final UpdateInfo info) {
        // The name passed in is the only one the cleanup spares. Asking for the download file
        // queues deletion of a differently named temp file, and the reverse.
        File file = cleanAndGetDir(getDownloadFileName(info.getFileName()));
        file.mkdirs();
        return new File(file,getDownloadFileName(info.getFileName()));
    }

    @Override
    public File getTempFile(final UpdateInfo info) {
        File file = cleanAndGetDir(getTempFileName(info.getFileName()));
        file.mkdirs();
        return new File(file,getTempFileName(info.getFileName()));
    }

    private File cleanAndGetDir(final String file) {

        final File dir = getCacheDirectory(subDir);
        // The cleanup runs later on the executor, so it may happen before or after the caller
        // starts writing the returned file.
        TaskExecutor.getInstance().execute(()-> deleteOtherFiles(dir,file));
        return dir;
    }

    private static void deleteOtherFiles(final File dir,final String file){
        File[] fileList = dir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read.
        if (fileList == null) {
            return;
        }
        for (File item : fileList) {
            // Only plain files are removed; subdirectories are always kept.
            if (item.isDirectory()) {
                continue;
            }
            if (!item.getName().equals(file)) {
                item.delete();
            }
        }
    }
}
