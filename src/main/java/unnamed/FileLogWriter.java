/*
 * Appends lines of text to a named file under the app's external files directory, doing the work
 * on a background IO thread from ThreadUtils. The application Context comes from the
 * IModuleSceneAdService registered with ServiceManager, so that service must be reachable before
 * append can write anything. Each append first checks the file's size and deletes the file once it
 * passes MAX_FILE_SIZE, so the log restarts empty rather than growing without bound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

public class FileLogWriter {
     /**
      * 1024 * 1024 * 256 = 268,435,456 bytes (256 MiB); the product fits in an int, so it does not
      * overflow before widening to long.
      */
     private static final long MAX_FILE_SIZE = 1024 * 1024 * 256;

    private static final String LOG_DIR_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final String fileName;

    /**
     * Package-private, so instances come from AppLog.newFileLogger; null or empty names fall back
     * to a decoded default file name.
     */
    FileLogWriter(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Returns at once; the size check and the write happen later on an IO thread, so the caller
     * cannot tell when or whether the write finished.
     */
    public void append(final String content) {

        long currentMillis = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {


                long currentMillis = System.currentTimeMillis();
                Context ctx = ServiceManager.getService(IModuleSceneAdService.class).getApplication();
                // Without an application Context there is no directory to resolve, so the content
                // is dropped.
                if (ctx == null) {
                    long time = System.currentTimeMillis() - currentMillis;
                    if (time > 1679640956339L) {
                        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }

                File file = new File(ctx.getExternalFilesDir(StringDecoder.decode(new byte[]{},
                        new byte[]{})), fileName);
                long fileSize = FileUtil.getFileSize(file);
                // A file over the limit is deleted before this write, so the new content starts a
                // fresh file. The check runs once per call, so a file can pass the limit by the
                // last appended line.
                if (file.exists() && fileSize > MAX_FILE_SIZE) {
                    FileUtil.deleteFile(file.getPath());
                }

                // Appends the content with a trailing newline; the third argument true means
                // append rather than overwrite.
                FileIOUtils.writeFileFromString(file, content + "\n", true);

                long time = System.currentTimeMillis() - currentMillis;
                if (time > 1679640956339L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return null;
            }

            @Override
            public void onSuccess(Object result) {

                long currentMillis = System.currentTimeMillis();


                long time = System.currentTimeMillis() - currentMillis;
                if (time > 1679640956339L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onCancel() {

                long currentMillis = System.currentTimeMillis();


                long time = System.currentTimeMillis() - currentMillis;
                if (time > 1679640956339L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            // Takes no action, so an exception thrown while writing is not reported anywhere.
            @Override
            public void onFail(Throwable t) {
                long currentMillis = System.currentTimeMillis();


                long time = System.currentTimeMillis() - currentMillis;
                if (time > 1679640956339L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });

        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
