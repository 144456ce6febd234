package unnamed;

import android.app.Activity;

/**
 * 为一次下载创建回调；config 在 createListener 之前由 DownloadService 设置
 */
public abstract class DownloadListenerFactory {
    protected DownloadConfig config;

    public abstract DownloadListener createListener(DownloadConfig config, Activity activity);
}
