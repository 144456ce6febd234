/*
 * Holds one process-wide set of pending callbacks, which callers fill through the chained
 * addCallback overloads before a download starts; take then builds the DownloadConfig. Every
 * method is synchronized on the single instance, so adds and takes from different threads do not
 * interleave.
 */
package unnamed;

import com.syvetor.business.download.update.InstallNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集下一次下载要用的回调：文件位置、回调工厂、安装提示与安装方式。
 * DownloadService.start 取走所收集的内容并清空，所以每次下载只用为它添加的回调，不会累积。
 */
public class DownloadCallbacks {
    private static final DownloadCallbacks INSTANCE = new DownloadCallbacks();

    private BaseFileProvider fileProvider;
    /**
     * Factories accumulate in this list, while the other three addCallback overloads replace any
     * earlier value.
     */
    private final List<DownloadListenerFactory> listenerFactories = new ArrayList<>();
    private BaseInstallCreator installCreator;
    private InstallNotifier installNotifier;

    public static DownloadCallbacks getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadCallbacks addCallback(BaseFileProvider provider) {
        fileProvider = provider;
        return this;
    }

    public synchronized DownloadCallbacks addCallback(DownloadListenerFactory factory) {
        listenerFactories.add(factory);
        return this;
    }

    public synchronized DownloadCallbacks addCallback(BaseInstallCreator creator) {
        installCreator = creator;
        return this;
    }

    public synchronized DownloadCallbacks addCallback(InstallNotifier notifier) {
        installNotifier = notifier;
        return this;
    }

    /** 以所收集的回调生成一次下载的配置，并清空以待下一次下载 */
    synchronized DownloadConfig take(UpdateInfo info) {
        // The factory list is copied before clear, so the config keeps its own list.
        DownloadConfig config = new DownloadConfig(info, fileProvider, new ArrayList<>(listenerFactories), installCreator, installNotifier);
        // All four fields are reset, so a later download starts with nothing collected.
        fileProvider = null;
        listenerFactories.clear();
        installCreator = null;
        installNotifier = null;
        return config;
    }
}
