/*
 * Builds download paths under the application cache directory and runs URL downloads through the
 * FileDownloader library, keeping the tasks it starts so they can be paused and later restarted.
 * startDownload creates a task for a URL, writes it to getFilePath(fileName), adds it to
 * pendingTasks and routes the caller's finish listener through both the finish hook and the error
 * callback. archiveCompleted pauses each running task in pendingTasks, saves its URL, file name
 * and first finish listener as a TaskRecord, then empties pendingTasks; dispatchRecords later
 * replays each record through startDownload and empties completedRecords. All three methods that
 * touch the lists are synchronized on the class, so the shared lists change under one lock.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DownloadCacheManager {

    private static final String cacheKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String downloadDirName = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Tasks created by startDownload since the last archiveCompleted; finished tasks stay here
     * until archiveCompleted clears the list, and they are not recorded there because they are no
     * longer running.
     */
    private static final List<BaseDownloadTask> pendingTasks = new ArrayList<>();
    /**
     * Records of tasks paused by archiveCompleted that wait for dispatchRecords to restart them;
     * filled and emptied only under the class lock.
     */
    private static final List<TaskRecord> completedRecords = new ArrayList<>();

    static String getCacheDir2() {
        long startTime = System.currentTimeMillis();
        // Resolved on every call rather than cached, so it follows whatever application
        // AdCoreConfig returns; getDownloadDir, getFilePath and getTargetPath all build on this
        // path.
        String cachePath = AdCoreConfig.getApplication().getCacheDir().getAbsolutePath();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return cachePath;
    }

    static String getDownloadDir() {
        long startTime = System.currentTimeMillis();
        // Joins the cache path and downloadDirName with the platform separator, so every download
        // lands in one subfolder of the cache directory.
        String downloadDir = getCacheDir2() + File.separator + downloadDirName;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return downloadDir;
    }

    static String getFilePath(String fileName) {
        long startTime = System.currentTimeMillis();
        // fileName is not checked: a null name is concatenated as the text null, which is what
        // getTargetPath passes along when buildFileName returns null.
        String filePath = getDownloadDir() + File.separator + fileName;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return filePath;
    }

    static String buildFileName(String url) {
        long startTime = System.currentTimeMillis();
        String fileName;
        // TextUtils.isEmpty is true for both null and the empty string, so either input yields a
        // null file name.
        if (TextUtils.isEmpty(url)) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1679640955764L) {
                System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        } else {
            // The suffix runs from the last occurrence of the delimiter to the end of the URL,
            // delimiter included; when the delimiter is absent, lastIndexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException.
            String suffix = url.substring(url.lastIndexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The name is the encoded form of the whole URL followed by the suffix cut off above;
            // getTargetPath relies on this to place a URL inside the download directory.
            fileName = EncodeUtils.encode(url) + suffix;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1679640955764L) {
                System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return fileName;
        }
    }

    static String getTargetPath(String url) {
        long startTime = System.currentTimeMillis();
        // Composes buildFileName and getFilePath, giving the same path startDownload writes to
        // when it is called with buildFileName(url) as the file name.
        String targetPath = getFilePath(buildFileName(url));
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return targetPath;
    }

    // Stops the running tasks and remembers them so that dispatchRecords() can start them again.
    static synchronized void archiveCompleted() {
        long startTime = System.currentTimeMillis();
        // Only tasks whose isRunning() is true are paused and recorded; finished or
        // not-yet-started tasks are dropped when the list is cleared below.
        Iterator taskIterator = pendingTasks.iterator();

        while(taskIterator.hasNext()) {
            BaseDownloadTask task = (BaseDownloadTask)taskIterator.next();
            if (task.isRunning()) {
                task.pause();
                TaskRecord record = new TaskRecord();
                record.url = task.getUrl();
                // Only the file name is kept, not the full path; startDownload rebuilds the path
                // with getFilePath, so a restarted task is always written inside the download
                // directory.
                record.fileName = (new File(task.getPath())).getName();
                
                // The finish listener list is read only through the concrete DownloadTask type, so
                // other BaseDownloadTask implementations are recorded without a listener.
                if (task instanceof DownloadTask) {
                    DownloadTask baseDownloadTask = (DownloadTask) task;
                    if (baseDownloadTask.getFinishListenerList() != null && baseDownloadTask.getFinishListenerList().size() > 0) {
                        // Only the first finish listener is kept, and weakly; on a task built by
                        // startDownload that is its relaying lambda, so the restarted task's
                        // finish hook calls this lambda, which in turn calls the original caller's
                        // listener.
                        record.listener = new WeakReference<>(baseDownloadTask.getFinishListenerList().get(0));
                    }
                }
                
                completedRecords.add(record);
            }
        }

        // Clearing after the loop, not during it, keeps the iterator valid; tasks that were not
        // running are discarded here without a record.
        pendingTasks.clear();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    static synchronized void dispatchRecords() {
        long startTime = System.currentTimeMillis();
        Iterator recordIterator = completedRecords.iterator();

        while(recordIterator.hasNext()) {
            TaskRecord record = (TaskRecord)recordIterator.next();
            BaseDownloadTask.FinishListener listener = null;
            // A null reference means no listener was found when archiving, and a collected
            // listener makes get() return null; in both cases the download restarts without a
            // finish listener.
            if (record.listener != null) {
                listener = record.listener.get();
            }
			
            AppLog.logInfo((String)null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + record.url + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})  + record.fileName);
            // startDownload is synchronized on the same class lock this method already holds, so
            // the reentrant call does not block; it adds the new task to pendingTasks, ready for
            // the next archiveCompleted.
            startDownload(record.url, record.fileName, listener);
        }

        // Every record has been restarted by this point, so the list is emptied once after the
        // loop, again keeping the iterator valid.
        completedRecords.clear();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    static synchronized void startDownload(final String url, String fileName, final BaseDownloadTask.FinishListener listener) {
        long startTime = System.currentTimeMillis();
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // The task is added to pendingTasks before it is configured and started, so
        // archiveCompleted sees it as soon as this method releases the class lock.
        pendingTasks.add(task);
        // The URL is stored as the tag so the callbacks below can log it with getTag(); callbacks
        // run synchronously on the download thread, failures are retried up to 3 times
        // automatically, progress arrives at most once per 1000 ms, and the finish hook relays to
        // the caller through notifyOver.
        task.setPath(getFilePath(fileName)).setTag((Object)url).setSyncCallback(true).setAutoRetryTimes(3).setCallbackProgressMinInterval(1000).addFinishListener((t) -> {
            notifyOver(listener, t);
        }).setListener(new com.liulishuo.filedownloader.FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                long startTime = System.currentTimeMillis();
                // Logs the URL tag, the total size and the bytes received so far, as int values
                // supplied by this callback.
                AppLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + totalBytes + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + soFarBytes);
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            protected void warn(BaseDownloadTask task) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable throwable, int soFarBytes, int totalBytes) {
                long startTime = System.currentTimeMillis();
                // Logs the bytes received before the retry and the current thread, which shows
                // where the synchronous callbacks run.
                AppLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + soFarBytes + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread());
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                long startTime = System.currentTimeMillis();
                AppLog.logError(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage());
                AppLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Among the sample-listener callbacks, only error reports to the caller's listener
                // directly; progress, warn, completed, paused and retry just log.
                if (listener != null) {
                    listener.over(task);
                }

                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1679640955763L) {
                    System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        // The task is started only after the path, tag, retries and both listeners are set, so
        // every callback above applies from the first byte.
        task.start();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Null-checking relay used by the finish-hook lambda; a null listener, as dispatchRecords
     * passes when a weak reference was cleared, is ignored.
     */
    private static void notifyOver(BaseDownloadTask.FinishListener listener, BaseDownloadTask t) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.over(t);
        }

        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1679640955764L) {
            System.out.println(useTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Snapshot of a paused download that archiveCompleted makes and dispatchRecords consumes; the
     * listener is held through a WeakReference, so a record does not keep it reachable.
     */
    private static final class TaskRecord {
        private String url;
        private String fileName;
        private WeakReference<BaseDownloadTask.FinishListener> listener;
    }
}
