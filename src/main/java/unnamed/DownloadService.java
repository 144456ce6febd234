/*
 * start turns the pending DownloadCallbacks into a DownloadConfig and creates one listener per
 * factory for the top activity. It then resolves the target and temp files on the calling thread
 * and hands the transfer to TaskExecutor. download streams the HTTP body into the temp file,
 * reports progress, moves the file onto the target and stores it in the config. Every event goes
 * through dispatch, which posts one main-thread task per event, so listeners see events in the
 * order they were dispatched.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.business.utils.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务：按请求把文件下载到 BaseFileProvider 给出的临时文件，完成后移到下载文件，
 * 过程通过各回调工厂创建的 DownloadListener 在主线程通知
 */
public class DownloadService {
    private static final DownloadService INSTANCE = new DownloadService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadService getInstance() {
        return INSTANCE;
    }

    public void start(DownloadRequest request, DownloadCallbacks callbacks) {
        // take clears the shared callbacks. A second start without new addCallback calls therefore
        // gets no provider and ends in onError.
        DownloadConfig config = callbacks.take(new UpdateInfo(request.getUrl(), request.getFileName()));
        Activity activity = ActivityStack.getInstance().getTopActivity();
        List<DownloadListener> listeners = new ArrayList<>();
        for (DownloadListenerFactory factory : config.getListenerFactories()) {
            // Set before createListener so that a factory can read its config field while creating
            // the listener.
            factory.config = config;
            DownloadListener listener = factory.createListener(config, activity);
            // Factories may return null, and those results are skipped.
            if (listener != null) {
                listeners.add(listener);
            }
        }
        BaseFileProvider provider = config.getFileProvider();
        if (provider == null) {
            // No transfer starts here: the listeners built above get onError but never onStart.
            dispatch(listeners, l -> l.onError(new IllegalStateException("no file provider")));
            return;
        }
        // 两个文件都在开始下载前取得：provider 清理目录的任务排在下载之前
        File downloadFile = provider.getDownloadFile(config.getUpdateInfo());
        File tempFile = provider.getTempFile(config.getUpdateInfo());
        TaskExecutor.getInstance().execute(() -> download(config, downloadFile, tempFile, listeners));
    }

    private void download(DownloadConfig config, File downloadFile, File tempFile, List<DownloadListener> listeners) {
        dispatch(listeners, DownloadListener::onStart);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.getUpdateInfo().getUrl()).openConnection();
            // getResponseCode performs the request; any status of 400 or above becomes an
            // IOException that the catch below handles.
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            // Is -1 when the server sends no length, which switches progress below to
            // unknown-total mode.
            long total = connection.getContentLengthLong();
            File dir = tempFile.getParentFile();
            // getParentFile is null for a bare name; the mkdirs result is not checked, so a
            // failure surfaces when the stream opens.
            if (dir != null) {
                dir.mkdirs();
            }
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Example: 40960 of 81920 bytes gives 50. Events are dispatched only when the
                    // whole percent changes, so a body of the stated length yields at most 101
                    // events, for 0 through 100. Without a total, every read dispatches.
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent;
                        final long progress = read;
                        // read is copied to a final local for the lambda; with no total, progress
                        // doubles as its own total.
                        dispatch(listeners, l -> l.onProgress(progress, total > 0 ? total : progress));
                    }
                }
            }
            // When the provider returns the same file for both, the move is skipped.
            if (!tempFile.equals(downloadFile)) {
                // Removes any earlier file at the target before the rename; only a failed rename
                // throws.
                downloadFile.delete();
                if (!tempFile.renameTo(downloadFile)) {
                    throw new IOException("cannot move " + tempFile + " to " + downloadFile);
                }
            }
            // Stored before onComplete is posted, so a listener can already get the file from
            // config.getFile.
            config.setFile(downloadFile);
            dispatch(listeners, l -> l.onComplete(downloadFile));
        } catch (Exception e) {
            // Any failure, whether status, I/O, URL or rename, deletes the partial temp file and
            // passes the exception to every listener.
            tempFile.delete();
            dispatch(listeners, l -> l.onError(e));
        } finally {
            // connection is still null only when building the URL or opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Lets dispatch take lambdas and method references that act on one listener.
     */
    private interface Call {
        void on(DownloadListener listener);
    }

    /**
     * The list is iterated on the main thread when the task runs; start builds it and nothing
     * changes it afterwards.
     */
    private void dispatch(List<DownloadListener> listeners, Call call) {
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
