/*
 * Router-provided contract for a push module: turning it on, off or back to its start state,
 * holding its token, setting it up with the Application, registering activities, showing
 * notifications, reporting clicks and syncing user changes.
 */
package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送业务Service
 */
public interface IPushService extends IProvider {

    void enable();

    void disable();

    void reset();

    String getToken();

    void setToken(String token);

    void initApplication(Application application);

    /**
     * preInitApplication and initApplication both take the Application; the interface itself sets
     * no order between them.
     */
    void preInitApplication(Application application);

    /**
     * 注册推送
     */
    void register(Context context);

    /**
     * Takes the notification id, the PendingIntent and the display text, plus the push's target
     * activity name, custom payload, type, URL and publisher.
     */
    void showNotification(Context context, int id, PendingIntent intent, String title, String text, String activityName, String custom, int pushType, String url, String publisher);

    void registerActivity(Activity activity);

    void unregisterActivity(Activity activity);

    /**
     * 上报推送点击
     */
    void reportClick(String content);

    /**
     * 推送信息(json)
     */
    String getInfo();

    /**
     * 用户信息变化后同步推送
     */
    void updateUser();
}
