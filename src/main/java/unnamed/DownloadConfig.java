/*
 * Bundles one download's settings with its result. DownloadService reads the info, provider and
 * factories, then stores the finished file through setFile. The inner Installer later either shows
 * the install creator or hands the file straight to the InstallNotifier. The constructor links the
 * creator back to this config, so the creator can reach the file once it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.business.download.update.InstallNotifier;

import java.io.File;
import java.util.List;

/**
 * 一次下载的全部配置：下载内容、文件位置、回调工厂、安装提示与安装方式；下载完成后持有下载好的文件
 */
public class DownloadConfig {
    private final UpdateInfo updateInfo;
    private final BaseFileProvider fileProvider;
    private final List<DownloadListenerFactory> listenerFactories;
    private final BaseInstallCreator installCreator;
    private final InstallNotifier installNotifier;
    private final Installer installer = new Installer();
    /**
     * Null until DownloadService stores the moved file; it is the only non-final field.
     */
    private File file;

    DownloadConfig(UpdateInfo updateInfo, BaseFileProvider fileProvider, List<DownloadListenerFactory> listenerFactories,
                   BaseInstallCreator installCreator, InstallNotifier installNotifier) {
        this.updateInfo = updateInfo;
        this.fileProvider = fileProvider;
        this.listenerFactories = listenerFactories;
        this.installCreator = installCreator;
        this.installNotifier = installNotifier;
        if (installCreator != null) {
            // This is a back link; a creator passed to two configs ends up pointing at the later
            // one.
            installCreator.config = this;
        }
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public BaseFileProvider getFileProvider() {
        return fileProvider;
    }

    List<DownloadListenerFactory> getListenerFactories() {
        return listenerFactories;
    }

    public File getFile() {
        return file;
    }

    void setFile(File file) {
        this.file = file;
    }

    public Installer getInstaller() {
        return installer;
    }

    /** 直接安装下载好的文件（没有安装方式时不安装） */
    void installNow(Context context) {
        // Does nothing before setFile has run or when there is no notifier.
        if (installNotifier != null && file != null) {
            installNotifier.install(context, file);
        }
    }

    /**
     * The class is not static, so it reads the enclosing config's creator and file.
     */
    public class Installer {
        /** 有安装提示时先展示提示，否则直接安装 */
        public void install(Activity activity) {
            // A null activity does nothing in either branch.
            if (installCreator != null && activity != null) {
                installCreator.show(activity);
            } else if (activity != null) {
                installNow(activity);
            }
        }
    }
}
