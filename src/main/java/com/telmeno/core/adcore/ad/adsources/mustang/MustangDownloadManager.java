/*
 * Downloads ad apps and mirrors each download in a progress notification that has its own pause
 * and resume button. A request goes through startDownload: the task is recorded in downloadBeans,
 * keyed by URL, and then the download callback and the notification receiver are registered once.
 * After that the app is launched, downloaded or opened for install, depending on what is already
 * present. DownloadTaskManager callbacks look up the bean by the same key to refresh or cancel the
 * notification and to report ad statistics. Taps on the notification button come back through
 * notificationReceiver, which pauses or re-enqueues the URL.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.toast.ToastHelper;
import com.telmeno.core.common.CommonAdDownloadInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatisticsReporter;
import unnamed.AppLog;
import unnamed.AppUtils2;
import unnamed.DownloadCallback;
import unnamed.DownloadTaskManager;
import unnamed.NumberUtils;
import unnamed.StringRegistry;

/**
 * Mustang 下载管理器，负责管理下载任务、通知栏进度显示，并响应 DownloadCallback 回调。
 */
public class MustangDownloadManager {

    /**
     * The same action and extra key are written by createPauseIntent and matched by the filter in
     * registerListeners.
     */
    private static final String ACTION_DOWNLOAD_CONTROL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String EXTRA_DOWNLOAD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile MustangDownloadManager instance;
    /**
     * Set once in registerListeners, so the callback and the receiver are each added only once.
     */
    private volatile boolean registered;
    /**
     * URLs whose downloads should show a notification; showDownloadNotification returns early for
     * any URL not in here. It is only touched while holding the downloadBeans lock.
     */
    private Set<String> notifyKeys = new HashSet<>();
    /**
     * Beans keyed by download URL; the callbacks treat their key argument as this URL.
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();
    /**
     * Every callback first looks up the bean and does nothing more for keys this manager never
     * added.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onStarted(String key) {
            showDownloadNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (null != downloadBean) {
                onDownloadCancelled(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadBean.getPackageName());
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportAdDownloadStart(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onProgress(String key, int fetched, long sofar) {
            // Locks downloadBeans so the time check and the refresh happen together; a concurrent
            // callback cannot refresh in between.
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(key);
                // 限制通知刷新频率，至少间隔一秒
                if (null != downloadBean && System.currentTimeMillis() - downloadBean.getLastUpdateTime() > 1000) {
                    showDownloadNotification(key);
                    downloadBean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onCompleted(String key) {
            // The notification is cancelled by task ID before the bean lookup, so it is removed
            // even for unknown keys.
            cancelDownloadNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (null != downloadBean) {
                onDownloadCancelled(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadBean.getPackageName());

                File file = new File(DownloadTaskManager.getFilePath(downloadBean.getDownloadUrl()));
                // Completion and install-start are reported only if the downloaded file is really
                // on disk as a regular file.
                if (appContext != null && file.exists() && file.isFile()) {
                    onDownloadPaused(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadBean.getPackageName());
                    AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                    if (adPlanDto != null) {
                        AdStatisticsReporter.reportDownloadComplete(adPlanDto.getStatisticsAdBean());
                        AdStatisticsReporter.reportInstallStart(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void onFailed(String key) {
            cancelDownloadNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (null != downloadBean) {
                onDownloadCancelled(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadBean.getPackageName());
            }
        }

        @Override
        public void onPaused(String key) {
            // Refreshes rather than cancels the notification, so the button flips to its paused
            // text.
            showDownloadNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (null != downloadBean) {
                onDownloadCancelled(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadBean.getPackageName());
            }
        }
    };
    /**
     * Passed to setWhen on every refresh, so the notification's timestamp stays fixed instead of
     * jumping on each update.
     */
    private long createTime = System.currentTimeMillis();
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Broadcasts with no action are ignored, which also guards the equals call below.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String downloadUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(downloadUrl)) {
                    // -2 为暂停状态
                    boolean isPause = (DownloadTaskManager.getDownloadStatus(downloadUrl) == -2);
                    if (isPause) {
                        enqueueDownload(downloadUrl, null, null);
                    } else {
                        DownloadTaskManager.getInstance(context).pauseDownload(downloadUrl);
                        // Redrawn at once so the button text follows the new paused state without
                        // waiting for a progress callback.
                        showDownloadNotification(downloadUrl);
                    }
                }
            }
        }
    };

    private final Context appContext;

    private MustangDownloadManager(Context context) {
        // Only the application context is kept, because the singleton outlives any activity that
        // passed the context in.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later contexts are ignored.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private void showDownloadNotification(String downloadUrl) {
        // Shares the lock with onProgress and addDownloadTask, so notifyKeys and the bean are read
        // consistently.
        synchronized (downloadBeans) {
            if (!notifyKeys.contains(downloadUrl)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (null == downloadBean) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.ssdk_zhike_download_notification_layout);
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(createTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, downloadBean.getAppName());

                long totalSize = DownloadTaskManager.getTotalBytes(downloadUrl);
                long soFarSize = DownloadTaskManager.getSoFarBytes(downloadUrl);

                // Shows the bytes downloaded so far and the total size, each formatted by
                // NumberUtils.formatSize with 1 as its second argument.
                remoteViews.setTextViewText(R.id.download_size_info,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                NumberUtils.formatSize(soFarSize, 1),
                                NumberUtils.formatSize(totalSize, 1)));

                int progress = DownloadTaskManager.getProgressPercent(downloadUrl);
                // The progress bar max is fixed at 100 because getProgressPercent returns a
                // percentage.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                int downloadStatus = DownloadTaskManager.getDownloadStatus(downloadUrl);
                String stateText = StringDecoder.decode(new byte[]{}, new byte[]{});
                String pauseText = StringDecoder.decode(new byte[]{}, new byte[]{});
                // -2 为暂停状态
                if (downloadStatus == -2) {
                    stateText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    pauseText = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                remoteViews.setTextViewText(R.id.download_state, pauseText);
                remoteViews.setTextViewText(R.id.pause_btn, stateText);

                // A fresh PendingIntent is attached on every refresh; FLAG_UPDATE_CURRENT updates
                // the existing one instead of piling up copies.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(downloadUrl));

                Notification notification = builder.build();
                NotificationManager manager = appContext.getSystemService(NotificationManager.class);
                // Channels exist only from API 26. Creating a channel whose ID already exists does
                // not add a second channel, so doing it on every refresh is harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    manager.createNotificationChannel(channel);
                }
                // The task ID is the notification ID, which lets cancelDownloadNotification remove
                // this exact notification.
                int id = DownloadTaskManager.getTaskId(downloadUrl);
                manager.notify(id, notification);
                PushAutoTrackHelper.onNotify(manager, id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelDownloadNotification(String downloadUrl) {
        // Has no notifyKeys check, so cancelling is attempted even for downloads that never showed
        // a notification.
        try {
            NotificationManager manager = appContext.getSystemService(NotificationManager.class);
            manager.cancel(DownloadTaskManager.getTaskId(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createPauseIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOWNLOAD_KEY, downloadUrl);
        intent.setAction(ACTION_DOWNLOAD_CONTROL);
        // The package-name category matches the filter in registerListeners, so only this app's
        // receiver accepts the broadcast.
        intent.addCategory(appContext.getPackageName());
        // The request code is the task ID shifted right by two; for example, task ID 13 gives 3.
        int downloadId = DownloadTaskManager.getTaskId(downloadUrl) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_IMMUTABLE is needed when targeting API 31 and above; FLAG_UPDATE_CURRENT swaps in
        // the newest extras for this request code.
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, appContext, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    private void registerListeners() {
        if (!registered) {
            // AdCoreConfig.init runs before the callback is attached, and only on the first
            // registration.
            AdCoreConfig.init();
            DownloadTaskManager.getInstance(appContext).addCallback(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_CONTROL);
            filter.addCategory(appContext.getPackageName());
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            appContext.registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
    }

    private void addDownloadTask(String downloadUrl, String appName, String packageName,boolean isNeedNotify, AdPlanDto adPlanDto) {
        synchronized (downloadBeans) {
            // A URL that is already tracked keeps its first bean and notify choice; a repeat
            // request does not overwrite them.
            if (!downloadBeans.containsKey(downloadUrl)) {
                downloadBeans.put(downloadUrl, new MustangDownloadBean(downloadUrl, appName, packageName, adPlanDto));
                if (isNeedNotify){
                    notifyKeys.add(downloadUrl);
                }
                StringRegistry.getInstance().add(packageName);
            }
        }
    }

    /**
     * Takes every download parameter, including the notify flag, from the ad's
     * CommonAdDownloadInfo.
     */
    public void enqueueAdDownload(AdPlanDto adEntity) {
        CommonAdDownloadInfo downloadInfo = adEntity.getCommonAdDownloadInfo();
        startDownload(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(), downloadInfo.getPackageName(), downloadInfo.isNeedNotify(), adEntity);
    }

    /**
     * Plain downloads are never notified and carry no ad plan, so no statistics are reported for
     * them.
     */
    public void enqueueDownload(String downloadUrl, String packageName, String appName) {
        startDownload(downloadUrl, appName, packageName, false, null);
    }

    private void startDownload(String downloadUrl, String appName, String packageName, boolean isNeedNotify, AdPlanDto adPlanDto) {
        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadUrl);

        // The bean is stored before the download starts, so onStarted and onProgress can already
        // find it when they fire.
        addDownloadTask(downloadUrl, appName, packageName, isNeedNotify, adPlanDto);
        registerListeners();

        // Three cases: an installed package is launched; a URL with no local file is downloaded
        // and a toast is shown; an existing file is opened for install and install-start is
        // reported.
        if (AppUtils2.isPackageInstalled(appContext, packageName)) {
            AppUtils2.launchApp(appContext, packageName);
            onDownloadCancelled(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        } else if (!DownloadTaskManager.isFileExists(downloadUrl)) {
            // The third argument is false; the notification comes from this class's own callback.
            DownloadTaskManager.getInstance(appContext).startDownload(downloadUrl, appName, false);
            ToastHelper.makeText(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
        } else {
            File downloadedFile = new File(DownloadTaskManager.getFilePath(downloadUrl));
            AppUtils2.startFileIntent(appContext, downloadedFile);
            onDownloadPaused(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            if (adPlanDto != null) {
                AdStatisticsReporter.reportInstallStart(adPlanDto.getStatisticsAdBean());
            }
        }
    }

    /**
     * packageName must not be null, because equals is called on it. Only the first bean with a
     * matching package is reported as installed and removed, and the method returns true. When
     * nothing matches it returns false.
     */
    public boolean removeDownloadTask(String packageName) {
        for (String downloadUrl : downloadBeans.keySet()) {
            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (null != downloadBean && packageName.equals(downloadBean.getPackageName())) {
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportInstalled(adPlanDto.getStatisticsAdBean());
                }
                // Removing during the loop is allowed because ConcurrentHashMap iterators never
                // throw ConcurrentModificationException, and the method returns right after.
                downloadBeans.remove(downloadUrl);
                return true;
            }
        }
        onDownloadPaused(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        return false;
    }

    public void onDownloadPaused(String url, String pkg) {
    }

    public void onDownloadCancelled(String url, String pkg) {
    }
}
