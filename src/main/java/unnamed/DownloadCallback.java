package unnamed;

/**
 * Events of one APK download, keyed by its URL (DownloadTaskManager calls them on the main thread).
 */
public interface DownloadCallback {
    void onStarted(String url);

    void onProgress(String url, int percent, long speed);

    void onCompleted(String url);

    void onFailed(String url);

    void onPaused(String url);
}
