/*
 * Compresses a bitmap to a file at full quality, creating missing folders first, and can then
 * register the image with the media store and ask the scanner to index it.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * 把图片写到 path；addToAlbum 时再登记到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean addToAlbum, String path,
                                             String fileName, Bitmap.CompressFormat format) {
        if (context == null || bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // When the folder is missing and cannot be made, the file cannot be opened, so the method
        // gives up early.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false result from compress counts as failure even though the stream closed
            // normally.
            if (!bitmap.compress(format, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (addToAlbum) {
            // A failed media-store insert is only printed; the scan broadcast is still sent and
            // the method still returns true.
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        // True means the file was written; album registration does not affect the result.
        return true;
    }
}
