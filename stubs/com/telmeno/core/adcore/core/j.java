// Stand-in for the ad SDK's entry point (com.telmeno ad core, obfuscated names kept as the app calls them):
// a(app, config) / b(app, config) init, a(app, boolean) privacy agreed, j() the app context, x() the top activity,
// b() the config, k() / l() channel, i(id) device id, k(url) open a web page, a(context, json) an event from a page.
// The SDK's start (once per app) starts the periodic eCPM / statistics reports (ReportScheduler) and the usage tracker
// of the config's main activity (ActivityUsageTracker), which the SDK's activity lifecycle callbacks feed.
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUsageTracker;
import unnamed.ReportScheduler;

public final class j {
    /** Called once the ad SDK is initialised. */
    public interface a {
        void a();
    }

    private static i config;
    private static Application started;
    private static boolean agreed;
    private static String deviceId;
    private static String activityChannel;
    private static final List<String> pageEvents = new ArrayList<>();

    private j() {
    }

    public static void a(Application app, i cfg) {
        AdCoreConfig.setApplication(app);
        config = cfg;
        if (started != app) {
            started = app;
            ReportScheduler.startReporting();
            if (cfg != null && cfg.aV() != null) {
                track(app, new ActivityUsageTracker(cfg.aV().getCanonicalName()));
            }
        }
        if (cfg != null && cfg.getInitCallback() != null) {
            cfg.getInitCallback().a();
        }
    }

    /** Feeds the tracker each activity's start, and the count of started activities as activities come and go. */
    private static void track(Application app, ActivityUsageTracker tracker) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount;

            @Override
            public void onActivityStarted(Activity activity) {
                tracker.onActivityStarted(activity);
                tracker.onActivityForeground(activity, ++startedCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                tracker.onActivityBackground(activity, --startedCount);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void b(Application app, i cfg) {
        a(app, cfg);
        unnamed.AdClickCache.getInstance().syncNow();
    }

    public static void a(Application app, boolean privacyAgreed) {
        AdCoreConfig.setApplication(app);
        agreed = privacyAgreed;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static i b() {
        return config;
    }

    public static Context j() {
        return AdCoreConfig.getApplication();
    }

    public static Activity x() {
        return ActivityUtils.getTopActivity();
    }

    public static String k() {
        return config != null ? config.getChannel() : null;
    }

    /** The channel of the activity the user came through, where one was set; else k() is used. */
    public static String l() {
        return activityChannel;
    }

    public static void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    /** Logs the user out of the ad SDK (from the given activity). */
    public static void g(Activity activity) {
        AdCoreConfig.setUserId(null);
    }

    public static void i(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void k(String url) {
        Context context = j();
        if (context != null && url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void a(Context context, String json) {
        pageEvents.add(json);
    }

    public static List<String> getPageEvents() {
        return pageEvents;
    }
}
