/*
 * Builds URIs for local files and attaches them to intents. On API level 24 (N) and above it uses
 * a content URI from the app's file provider, and below that a plain file URI. The intent helpers
 * add temporary read grant flags, and optionally write, only on N and above. ensureFile creates a
 * file and its parent directories on demand.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.syvetor.business.fileprovider.VipGiftFileProvider;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

public class FileUriUtils {

    private FileUriUtils() {
    }

    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The authority is the package name followed by a fixed suffix, so it follows the application
     * id of the running build.
     */
    public static Uri getFileProviderUri(Context context, File file) {
        return VipGiftFileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}),
                file);
    }

    public static void setIntentData(Context context, Intent intent, String mimeType, File file, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getFileProviderUri(context, file), mimeType);
            // The grant flags let the receiving app open the content URI, while the file URI used
            // on older versions gets no flags.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            return;
        }
        intent.setDataAndType(Uri.fromFile(file), mimeType);
    }

    /**
     * Unlike setIntentData, the given uri is used as is, so the flags are added on N and above
     * whatever its scheme.
     */
    public static void setIntentUri(Intent intent, String mimeType, Uri uri, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, mimeType);
    }

    public static void addUriFlags(Intent intent, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * Failures to create the directories or the file are only printed and the File is returned
     * either way, so callers cannot assume it exists.
     */
    public static File ensureFile(String dirPath, String fileName) {
        File file = new File(dirPath + File.separator + fileName);
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
