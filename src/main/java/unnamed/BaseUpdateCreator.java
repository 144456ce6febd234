/*
 * Subclasses build the update dialog from the UpdateInfo given to setUpdateInfo, which must be
 * called before onConfirmed for a download to start.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * 有新版本时的更新提示：show 展示 updateInfo，用户确认后 onConfirmed 开始下载，取消时 onDismissed
 */
public abstract class BaseUpdateCreator {
    protected UpdateInfo updateInfo;

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public abstract Dialog show(Activity activity);

    public void onConfirmed() {
        if (updateInfo == null) {
            return;
        }
        // Copies the update's URL and file name into a new request and starts it with the shared
        // DownloadCallbacks.
        DownloadRequest request = new DownloadRequest();
        request.setUrl(updateInfo.getUrl());
        request.setFileName(updateInfo.getFileName());
        DownloadService.getInstance().start(request, DownloadCallbacks.getInstance());
    }

    public void onDismissed() {
    }
}
