/*
 * Implemented by the listeners that the factories create; DownloadService posts each event to
 * them.
 */
package unnamed;

import java.io.File;

/**
 * 下载过程的回调，均在主线程调用
 */
public interface DownloadListener {
    void onStart();

    void onProgress(long progress, long total);

    void onComplete(File file);

    void onError(Throwable e);
}
