/*
 * Subclasses build the install dialog; onConfirmed installs through the held DownloadConfig, using
 * the application from AppDialogHelper.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.utils.AppDialogHelper;

/**
 * 下载完成后的安装提示：show 展示提示，用户确认后 onConfirmed 安装，取消时 onDismissed
 */
public abstract class BaseInstallCreator {
    protected DownloadConfig config;

    public abstract Dialog show(Activity activity);

    public void onConfirmed() {
        // Does nothing while config is unset.
        if (config != null) {
            config.installNow(AppDialogHelper.getApplication());
        }
    }

    public void onDismissed() {
    }
}
