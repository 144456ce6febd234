/*
 * Wraps the FileDownloader library in a process-wide singleton that starts, pauses and queries
 * downloads by URL, and relays each task's lifecycle to registered callbacks on the main thread.
 * Each URL maps to a target path in the download directory, and the library's task id is derived
 * from that URL and path, so the static query methods find a task from the URL alone.
 * startDownload attaches one shared listener that fans events out to the callback list, shows or
 * cancels a custom progress notification for URLs recorded in pendingUrls, and opens the finished
 * file. startDownloadWithListener instead gives its task a per-call listener that logs, retries
 * and reports to a caller-supplied finish listener. The callback list and pendingUrls share one
 * lock, taken by both the listener and the registration methods.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.common.IConstants;
import com.telmeno.core.base.utils.FileSizeUtils;
import com.telmeno.core.encode.EncodeUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, because the private constructor configures the download
 * library and binds its service, setup that should run once per process.
 */
public class DownloadTaskManager {
    public static final String logTag = "";
    /**
     * Passed to the library as its maximum network thread count once the download service is
     * bound, capping how many downloads transfer at the same time.
     */
    private static final int threadPoolSize = 5;
    private static final int maxQueueSize = 100;
    private static final int maxParallelTasks = 100;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to threads that skip the synchronized block.
     */
    private static volatile DownloadTaskManager instance;
    /**
     * Application context rather than the caller's, so the singleton does not keep an Activity
     * alive; used for notifications, the icon lookup and opening finished files.
     */
    private Context appContext;
    /**
     * Created lazily by addCallback and null until the first registration, which is why every
     * reader checks for null. Guarded by lock.
     */
    private List<DownloadCallback> callbacks;
    /**
     * One listener shared by every task started through startDownload; built once by initListener
     * and reused afterwards.
     */
    private com.liulishuo.filedownloader.FileDownloadListener downloadListener;
    /**
     * Monitor guarding both callbacks and pendingUrls; the zero-length array serves only as a lock
     * object.
     */
    private final byte[] lock = new byte[0];
    /**
     * Captured once at construction and passed to setWhen on every notification, so all download
     * notifications carry the same time value.
     */
    private final long createdAt;
    /**
     * App icon bitmap cached by getAppIcon; reloaded when null or recycled.
     */
    private Bitmap cachedIcon;
    /**
     * URLs whose downloads asked for a notification. The shared listener shows, updates or cancels
     * a notification only for tasks whose URL is in this list. Guarded by lock; no method in this
     * class removes entries.
     */
    private ArrayList<String> pendingUrls = new ArrayList<>();

    /**
     * Configures the library before any task can be created: setup with the application context, a
     * 100 ms global interval for posting callbacks to the UI thread, and a sub-package size of
     * 100.
     */
    private DownloadTaskManager(Context context) {
        this.appContext = context.getApplicationContext();
        com.liulishuo.filedownloader.FileDownloader.setup(appContext);
        com.liulishuo.filedownloader.FileDownloader.setGlobalPost2UIInterval(100);
        com.liulishuo.filedownloader.FileDownloader.setGlobalHandleSubPackageSize(100);
        // Binds the download service only when it is not already connected; the thread limit is
        // applied inside the bind callback, so it is set once the service is up.
        if (!com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            com.liulishuo.filedownloader.FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    com.liulishuo.filedownloader.FileDownloader.getImpl().setMaxNetworkThreadCount(threadPoolSize);
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955756L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        this.createdAt = SystemClock.currentThreadTimeMillis();
        AdCoreConfig.init();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the class lock stops two threads that both saw null from building two
     * managers. Only the first call's context is used; later calls ignore the argument.
     */
    public static DownloadTaskManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        // Reads the volatile field once into a local so the value returned is the one just
        // checked.
        DownloadTaskManager result = instance;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955758L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Builds the local path for a URL as download directory, separator, EncodeUtils.encode of the
     * whole URL, then an optional suffix. The path is computed from the URL and a constant only,
     * so callers recompute it rather than store it, and getTaskId, pauseDownload, the status
     * queries and isFileExists all depend on this mapping staying the same.
     */
    public static String getFilePath(String url) {
        long startTime = System.currentTimeMillis();
        // A null or empty URL yields an empty path instead of a file in the download directory;
        // getTaskId then generates an id from the URL with that empty path.
        if (TextUtils.isEmpty(url)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1679640955759L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String[] fileNameSpl = url.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String fileSuffix = "";
        // The suffix is taken from the last piece of the split, and only when the split yields
        // more than one piece. With three pieces a, b, c the suffix is the decoded prefix followed
        // by c; with one piece the suffix stays empty.
        if (fileNameSpl.length > 1) {
            fileSuffix += StringDecoder.decode(new byte[]{}, new byte[]{}) + fileNameSpl[fileNameSpl.length - 1];
        }
        fileSuffix.length();
        String filePath = IConstants.FilePath.DOWNLOAD_DIR + File.separator + EncodeUtils.encode(url) + fileSuffix;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return filePath;
    }

    /**
     * Reproduces the id the library gives a task created with this URL and getFilePath(url), so
     * pause, status and byte queries reach the task started by startDownload without holding a
     * reference. Changing getFilePath would make these lookups miss tasks created with the old
     * path.
     */
    public static int getTaskId(String url) {
        long startTime = System.currentTimeMillis();
        String filePath = getFilePath(url);
        int taskId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(url, filePath);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return taskId;
    }

    /**
     * Creates the shared listener on first use only, so repeated startDownload calls attach the
     * same instance. Each event handler takes lock, hands one Runnable per registered callback to
     * ThreadUtils2.runOnMainThreadNow, and then updates the notification for opted-in URLs.
     */
    private void initListener() {
        long startTime = System.currentTimeMillis();
        if (downloadListener == null) {
            downloadListener = new com.liulishuo.filedownloader.FileDownloadListener() {
                // A warn event reaches no callback and touches no notification.
                @Override
                protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    long startTime = System.currentTimeMillis();
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                protected void pending(final com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    long startTime = System.currentTimeMillis();
                    // Holding lock while iterating keeps addCallback and removeCallback from
                    // modifying the list mid-loop; the callback bodies are wrapped in Runnables
                    // rather than called directly.
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final DownloadCallback callback : callbacks) {
                                // The final loop variable is captured so each Runnable reports to
                                // its own callback.
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        callback.onStarted(task.getUrl());
                                        long costTime = System.currentTimeMillis() - startTime;
                                        if (costTime > 1679640955756L) {
                                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                        // The notification is shown as soon as the task is pending, before any
                        // bytes arrive, so it first appears at 0 percent.
                        if (pendingUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                protected void progress(final com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    long startTime = System.currentTimeMillis();
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final DownloadCallback callback : callbacks) {
                                // Uses the long byte counts instead of the int parameters, which
                                // cannot hold sizes of 2 GB or more.
                                long total = task.getLargeFileTotalBytes();
                                long soFar = task.getLargeFileSoFarBytes();
                                long percent = 0;
                                // Percent stays 0 while the total is unknown or nothing has
                                // arrived, which also avoids dividing by zero. Example: soFar 250,
                                // total 1000 gives 250 * 100 / 1000 = 25; multiplying first keeps
                                // integer precision.
                                if (total > 0 && soFar > 0) {
                                    percent = soFar * 100 / total;
                                }
                                // Narrowed to int once per callback and captured by the Runnable
                                // as an effectively final local.
                                int progress = (int) percent;
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        callback.onProgress(task.getUrl(), progress, task.getSpeed());
                                        long costTime = System.currentTimeMillis() - startTime;
                                        if (costTime > 1679640955757L) {
                                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                        // Every progress event rebuilds and re-posts the notification under the
                        // task id, replacing the previous one rather than adding another.
                        if (pendingUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                protected void completed(final com.liulishuo.filedownloader.BaseDownloadTask task) {
                    long startTime = System.currentTimeMillis();
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final DownloadCallback callback : callbacks) {
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        callback.onCompleted(task.getUrl());
                                        long costTime = System.currentTimeMillis() - startTime;
                                        if (costTime > 1679640955757L) {
                                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                        // Completion removes the notification instead of leaving it at 100
                        // percent.
                        if (pendingUrls.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                        // Opens the downloaded file for each completed task on this listener,
                        // whether or not its URL asked for a notification or any callback is
                        // registered.
                        AppUtils2.startFileIntent(appContext, new File(task.getTargetFilePath()));
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                protected void paused(final com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    long startTime = System.currentTimeMillis();
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final DownloadCallback callback : callbacks) {
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        callback.onPaused(task.getUrl());
                                        long costTime = System.currentTimeMillis() - startTime;
                                        if (costTime > 1679640955757L) {
                                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                        // A paused task keeps its notification, redrawn with the last progress;
                        // since the status is no longer progressing, showNotification shows a
                        // speed of zero.
                        if (pendingUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                protected void error(final com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
                    long startTime = System.currentTimeMillis();
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final DownloadCallback callback : callbacks) {
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        callback.onFailed(task.getUrl());
                                        long costTime = System.currentTimeMillis() - startTime;
                                        if (costTime > 1679640955757L) {
                                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                        // Errors cancel the notification like completion does, but no file is
                        // opened.
                        if (pendingUrls.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1679640955758L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates and starts a task whose path comes from getFilePath, so its id matches
     * getTaskId(url). setSyncCallback(true) has the library call the listener on its own thread
     * instead of posting to the UI thread, which is why each handler passes callbacks to
     * ThreadUtils2.runOnMainThreadNow.
     */
    public void startDownload(String url, String tag, boolean isNeedNotifaction) {
        long startTime = System.currentTimeMillis();
        initListener();
        // the Object cast picks the tag overload instead of the path one
        com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(url)
                .setPath(getFilePath(url))
                .setTag((Object) tag)
                .setSyncCallback(true)
                .setListener(downloadListener)
                .start();
        // The URL is added after the task is started; a URL already in the list is added again,
        // which is harmless because the list is only queried with contains.
        if (isNeedNotifaction) {
            synchronized (lock) {
                pendingUrls.add(url);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts a task with the same URL-to-path mapping but its own listener that only logs, plus up
     * to 3 automatic retries, progress callbacks at most once per second and an extra request
     * header. The caller's FinishListener is added as a finish listener and is also called
     * directly from error. Shared callbacks, notifications and file opening are not involved.
     */
    public void startDownloadWithListener(String url, String tag, final com.liulishuo.filedownloader.BaseDownloadTask.FinishListener listener) {
        long startTime = System.currentTimeMillis();
        com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(url)
                .setPath(getFilePath(url))
                .setTag((Object) tag)
                .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setSyncCallback(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .addFinishListener(listener)
                .setListener(new com.liulishuo.filedownloader.FileDownloadSampleListener() {
                    @Override
                    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalBytes + StringDecoder.decode(new byte[]{}, new byte[]{}) + soFarBytes);
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    protected void retry(final com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable, int retryingTimes, int soFarBytes) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryingTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread());
                        // retryingTimes counts up toward the setAutoRetryTimes limit of 3, so this
                        // branch runs on the last allowed retry and stores true under tag key 999
                        // on the task.
                        if (retryingTimes == 3) {
                            //超过重试次数
                            task.setTag(999, true);
                        }
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    protected void error(final com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage());
                        AppLog.logWarn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Hands the failed task to the caller's finish listener directly from the
                        // error handler.
                        listener.over(task);
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1679640955758L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }).start();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Pauses by the id derived from the URL, so it reaches only tasks created with
     * getFilePath(url) as their path. A null or empty URL returns without touching the library.
     */
    public void pauseDownload(String url) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1679640955759L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        com.liulishuo.filedownloader.FileDownloader.getImpl().pause(getTaskId(url));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Looks the task up by both id and path and widens the library's status byte to int; callers
     * compare the result with the library's status codes, as isDownloaded does.
     */
    public static int getDownloadStatus(String url) {
        long startTime = System.currentTimeMillis();
        byte status = com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(getTaskId(url), getFilePath(url));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return status;
    }

    /**
     * Queries soFar and total separately, each call recomputing the task id. Returns 0 when either
     * is zero or negative. Example: soFar 512, total 2048 gives 512 * 100 / 2048 = 25; long
     * arithmetic keeps the product from overflowing on large files.
     */
    public static int getProgressPercent(String url) {
        long startTime = System.currentTimeMillis();
        long soFar = com.liulishuo.filedownloader.FileDownloader.getImpl().getSoFar(getTaskId(url));
        long total = com.liulishuo.filedownloader.FileDownloader.getImpl().getTotal(getTaskId(url));
        if (total <= 0 || soFar <= 0) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1679640955759L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (int) (soFar * 100 / total);
    }

    /**
     * Creates the list on first registration. A callback already present (by equals) is not added
     * again, so it receives each event once.
     */
    public void addCallback(DownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing if no callback was ever added. Because the listener iterates under the same
     * lock, removal waits for an in-progress loop and applies from the next event.
     */
    public void removeCallback(DownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Checks only whether something exists at getFilePath(url) and asks the library nothing. For a
     * null or empty URL the path is empty and exists returns false.
     */
    public static boolean isFileExists(String url) {
        long startTime = System.currentTimeMillis();
        File f = new File(getFilePath(url));
        boolean exists = f.exists();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return exists;
    }

    /**
     * Returns true only for the in-flight states listed; completed, paused, failed or unknown
     * tasks give false.
     */
    public static boolean isDownloaded(String url) {
        long startTime = System.currentTimeMillis();
        int status = getDownloadStatus(url);
        // pending, started, connected or progressing
        boolean active = status == 1 ||
                status == 6 ||
                status == 2 ||
                status == 3;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return active;
    }

    /**
     * Returns the library's total for the task as reported, without the non-positive check
     * getProgressPercent applies.
     */
    public static long getTotalBytes(String url) {
        long startTime = System.currentTimeMillis();
        long total = com.liulishuo.filedownloader.FileDownloader.getImpl().getTotal(getTaskId(url));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return total;
    }

    /**
     * Returns the library's downloaded byte count for the task as reported, with no clamping or
     * validation.
     */
    public static long getSoFarBytes(String url) {
        long startTime = System.currentTimeMillis();
        long soFar = com.liulishuo.filedownloader.FileDownloader.getImpl().getSoFar(getTaskId(url));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return soFar;
    }

    /**
     * Notifications are posted with the task id as their notify id, so cancelling by task id
     * removes the one showNotification posted. Exceptions are printed and swallowed so the
     * listener continues.
     */
    private void cancelNotification(com.liulishuo.filedownloader.BaseDownloadTask task) {
        long startTime = System.currentTimeMillis();
        try {
            NotificationManager manager = appContext.getSystemService(NotificationManager.class);
            manager.cancel(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Rebuilds a custom RemoteViews notification from the task's current state on every call and
     * posts it under the task id, so repeated calls replace it rather than stack. Any exception is
     * printed and swallowed.
     */
    private void showNotification(com.liulishuo.filedownloader.BaseDownloadTask task) {
        long startTime = System.currentTimeMillis();
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext
                    , StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteViews v = new RemoteViews(appContext.getPackageName(), R.layout.ssdk_download_notification_layout);

            // setAutoCancel is called twice; the later true is what the built notification
            // carries, so tapping it dismisses it.
            builder.setAutoCancel(false)
                    .setCustomContentView(v)
                    .setWhen(createdAt)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(android.R.drawable.stat_sys_download);

            int speedBytes = 0;
            // speed only while the task is progressing
            if (task.getStatus() == 3) {
                speedBytes = task.getSpeed();
            }
            long total = task.getLargeFileTotalBytes();
            long soFar = task.getLargeFileSoFarBytes();
            int progresss = 0;
            if (total > 0 && soFar > 0) {
                progresss = (int) (soFar * 100 / total);
            }

            // The title string resource is formatted with the task tag, which startDownload sets
            // from its tag argument.
            v.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(appContext.getResources().getString(R.string.ssdk_download_notification_title), task.getTag()));
            v.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIcon());
            // getSpeed reports kilobytes per second, so multiplying by 1024 gives bytes for
            // formatSize. Example: a speed of 150 becomes 153600 bytes.
            v.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), FileSizeUtils.formatSize(speedBytes * 1024)));
            // The max of 100 matches the percent computed above, and false makes the bar
            // determinate.
            v.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, progresss, false);
            v.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), FileSizeUtils.formatSize(soFar), FileSizeUtils.formatSize(total)));

            Notification notification = builder.build();
            NotificationManager manager = appContext.getSystemService(NotificationManager.class);
            // Notification channels exist only from Android 8.0; the channel is created on every
            // call, and creating one that already exists does not reset its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
            }
            int notifyId = task.getId();
            // Posting under the task id is what lets cancelNotification remove this same
            // notification later.
            manager.notify(notifyId, notification);
            // Reports the posted notification to PushAutoTrackHelper after it has been shown.
            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1679640955759L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Synchronized on this rather than lock, so icon loading does not contend with callback
     * registration. Returns the cached bitmap unless it is null or recycled; otherwise loads the
     * app icon and converts it. If the drawable lookup returns null, whatever cachedIcon already
     * holds is returned.
     */
    private Bitmap getAppIcon() {
        long startTime = System.currentTimeMillis();
        synchronized (this) {
            if (cachedIcon != null && !cachedIcon.isRecycled()) {
                Bitmap icon = cachedIcon;
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1679640955759L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return icon;
            }
            Drawable d = AppUtils2.getAppIcon(appContext, appContext.getPackageName());
            if (d != null) {
                cachedIcon = DisplayUtils.drawableToBitmap(d);
            }
            Bitmap icon = cachedIcon;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1679640955759L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return icon;
        }
    }
}
