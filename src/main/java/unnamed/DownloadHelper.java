/*
 * A process-wide singleton that enqueues file downloads with the system DownloadManager, records
 * each download id against a name, and reacts to two broadcasts. When a download completes, it
 * reads a column of that download's row and, if this helper enqueued the id, passes the value to
 * an install dialog helper. When a package broadcast carries a package name held in the install
 * list, it launches that app. The constructor registers both receivers. Once both pending lists
 * are empty, stopIfIdle unregisters them, clears every record and resets the singleton, so the
 * next getInstance call builds and registers a fresh helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Relative path made of the standard Downloads directory name and a subfolder, used as the
     * destination directory for every request.
     */
    private static final String downloadDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Holds the application context, not the caller's, because the singleton outlives any one
     * screen.
     */
    private Context context;
    /**
     * Created lazily in doDownload and reused afterwards, including by the completion receiver's
     * query.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver packageRemovedReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    /**
     * Names of downloads not yet reported complete; together with installPendingNames it decides
     * when stopIfIdle tears everything down.
     */
    private List<String> pendingNames;
    /**
     * Names whose app is launched when the matching package broadcast arrives; filled only when
     * installAfter is true.
     */
    private List<String> installPendingNames;
    /**
     * Maps DownloadManager ids to the name given at enqueue time, or an empty string for a null
     * name.
     */
    private ConcurrentHashMap<Long, String> downloadNames;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile DownloadHelper instance;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        // Synchronized wrappers because the worker thread in doDownload adds names while the
        // receivers remove them.
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        installPendingNames = Collections.synchronizedList(new ArrayList<String>());
        downloadNames = new ConcurrentHashMap<>();
        // Registering here means every new instance listens at once, including one rebuilt after
        // unregisterReceivers reset instance.
        registerReceivers();
    }

    /**
     * Double-checked locking; once an instance exists, the context passed on later calls is
     * ignored.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        // 监听应用包广播
        packageRemovedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    Uri data = intent.getData();
                    String packageName = data.getSchemeSpecificPart();

                    // Only packages recorded with installAfter trigger a launch; removing the name
                    // and calling stopIfIdle may unregister both receivers and drop the singleton.
                    if (installPendingNames.contains(packageName)) {
                        AppUtils2.launchApp(context, packageName);
                        installPendingNames.remove(packageName); // 清除该应用记录
                        stopIfIdle();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{},new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{},new byte[]{}));
        context.registerReceiver(packageRemovedReceiver, filter, Context.RECEIVER_EXPORTED);

        // 监听下载结果
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    // -1 is the fallback when the extra is missing; a query for that id matches no
                    // row, so columnValue stays null and nothing is installed.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{},new byte[]{}), -1); // 查询
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);

                    Cursor c = null;
                    String columnValue = null;
                    try {
                        c = downloadManager.query(query);
                        // Only the first row is read because the query filters on a single id.
                        if (c.moveToFirst()) {
                            columnValue = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{})));
                        }
                    } catch (Exception e) {
                        // Query failures are only logged; the record cleanup below still runs.
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    // The map check limits installs to ids this helper enqueued, not other apps'
                    // downloads.
                    if (columnValue != null && downloadNames.containsKey(downloadId)) {
                        AppDialogHelper.installApk(columnValue, DownloadHelper.this.context);
                    }

                    // 清除已下载记录
                    String name = downloadNames.get(downloadId);
                    pendingNames.remove(name);
                    stopIfIdle();
                }
            }
        }; context.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(StringDecoder.decode(new byte[]{},new byte[]{})), Context.RECEIVER_EXPORTED);
    }

    /**
     * Returns immediately; the request is built and enqueued on a newly started thread.
     */
    public void startDownload(final String fileName, final String url, final String name,
                              final boolean installAfter) {
        // 调起下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(fileName, url, name, installAfter);
            }
        }).start();
    }

    private void doDownload(final String fileName, String url, String name, boolean installAfter) {
        if (downloadManager == null) {
            // Fetched once and reused for later downloads and for the completion query.
            downloadManager = context.getSystemService(DownloadManager.class);
        } try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // 设置下载路径和文件名
            String targetName = fileName;
            // A null fileName becomes a millisecond timestamp before the suffix is added.
            if (targetName == null) {
                targetName = System.currentTimeMillis() + "";
            }
            // The suffix is appended only when missing, so a name already ending with it is not
            // doubled.
            if (!targetName.endsWith(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                targetName += StringDecoder.decode(new byte[]{},new byte[]{});
            }

            String destPath = downloadDirectory + File.separator + targetName;
            File file = context.getExternalFilesDir(destPath);
            if (file.exists()) {
                file.delete();
            } // 删除已存在的文件
            // Directory and file name are passed separately; they are the same pair joined into
            // destPath above.
            request.setDestinationInExternalFilesDir(
                    context, downloadDirectory, targetName); // 设置下载后的文件名称
            // A null fileName contributes an empty prefix to the description.
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(new byte[]{},new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{},new byte[]{}));
            // MediaScanner系统会搜索下载的文件并将更新添加到其数据库中
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // The returned id is what the completion broadcast carries, so it is recorded against
            // the name for the receiver to look up.
            long downloadId = downloadManager.enqueue(request); // 登记并开始下载，记录下载任务
            downloadNames.put(downloadId, name != null ? name : "");
            // Null or empty names are kept only in downloadNames, so they never keep the receivers
            // registered.
            if (!TextUtils.isEmpty(name)) {
                pendingNames.add(name);
                if (installAfter) {
                    installPendingNames.add(name);
                }
            }
        } catch (Exception e) {
            // The toast is posted to the main looper because this catch block runs on the worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, fileName + StringDecoder.decode(new byte[]{},new byte[]{}), Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

    private void stopIfIdle() {
        // Teardown happens only when both lists are empty; a name awaiting launch keeps the
        // receivers alive after its download finishes.
        if (pendingNames.isEmpty() && installPendingNames.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Besides unregistering, it clears all records and nulls instance, so a later getInstance call
     * constructs and registers a new helper.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(packageRemovedReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        installPendingNames.clear();
        downloadNames.clear();
        instance = null;
    }

    /**
     * 注销广播并释放单例
     */
    public static void releaseInstance() {
        // Does nothing when no instance exists.
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }

}
