/*
 * Tracks the app's live activities in creation order through lifecycle callbacks, and answers
 * launch-status queries that arrive on EventBus. getInstance lazily builds the single instance
 * with double-checked locking and calls init with the application. onActivityCreated appends to
 * the list and onActivityDestroyed removes from it, both under the instance lock. getTopActivity
 * walks from newest to oldest and skips finishing activities. onLaunchStatus builds a small JSON
 * status from that list and passes it to the event's handler.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.LaunchStatusEvent;

/**
 * 应用内 Activity 栈 (按创建顺序)，并回答页面的启动状态询问
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile, so the double-checked locking in getInstance cannot publish a half-built instance
     * to another thread.
     */
    private static volatile ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    instance.init(AppDialogHelper.getApplication());
                }
            }
        }
        return instance;
    }

    /** Starts tracking the activities of the application. */
    public synchronized void init(Application app) {
        // A null app, or the app already being tracked, leaves the state untouched, so repeated
        // init calls neither register twice nor wipe the list.
        if (app == null || app == application) {
            return;
        }
        application = app;
        // Switching to a different Application clears the old list before registering with the new
        // one.
        activities.clear();
        app.registerActivityLifecycleCallbacks(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized Activity getTopActivity() {
        // Example: with [A, B, C] and C finishing, the result is B; an empty list, or one where
        // every activity is finishing, gives null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public String getTopActivityName() {
        Activity top = getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public String getTopActivityId() {
        Activity top = getTopActivity();
        // Joins the task id and the identity hash, so task 12 with hash 6699 gives 12-6699; with
        // no top activity it returns an empty string.
        return top == null ? "" : String.valueOf(top.getTaskId()) + "-" + System.identityHashCode(top);
    }

    public synchronized int size() {
        return activities.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchStatus(LaunchStatusEvent event) {
        if (event == null || event.handler == null) {
            return;
        }
        JSONObject status = new JSONObject();
        try {
            // launched is 1 while any created activity is not yet destroyed, and 0 otherwise;
            // topActivity is the top class name, or empty when there is none.
            status.put("launched", size() > 0 ? 1 : 0);
            status.put("topActivity", getTopActivityName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.handler.complete(status.toString());
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
