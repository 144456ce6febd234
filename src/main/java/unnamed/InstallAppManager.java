/*
 * A process-wide list of InstallAppData that handleAppData appends to and getPendingApps reads;
 * both methods synchronize on the singleton.
 */
package unnamed;

import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装提醒：记下广告开始下载的应用，供下载完成后提醒安装
 */
public class InstallAppManager {
    private static final InstallAppManager INSTANCE = new InstallAppManager();
    private final List<InstallAppData> pending = new ArrayList<>();

    public static InstallAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void handleAppData(InstallAppData data) {
        // Duplicates are kept, and nothing in this class ever removes an entry.
        pending.add(data);
    }

    /** 待提醒安装的应用 */
    public synchronized List<InstallAppData> getPendingApps() {
        // Returns a copy, so callers can iterate while new data is being added.
        return new ArrayList<>(pending);
    }
}
