/*
 * Implements IPushService locally: the token, alias and enabled switch live in the default
 * SharedPrefs, and register derives a token when none is stored. showNotification checks the
 * switch before handing off to NotificationHelper. reportClick sends a PushClick event carrying
 * the stored token to SensorsDataAPI, and getInfo returns the three stored values as JSON. init
 * must run first, because every prefs access uses the stored context.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 推送业务Service：开关与token保存在本地，通知经 NotificationHelper 发出，点击上报到神策
 */
public class PushServiceImpl implements IPushService {

    public static final String EVENT_PUSH_CLICK = "PushClick";
    private static final String KEY_ENABLED = "push_enabled";
    private static final String KEY_TOKEN = "push_token";
    private static final String KEY_ALIAS = "push_alias";
    /**
     * Every notification this service shows uses this one channel.
     */
    private static final NotificationConfig PUSH_CHANNEL = new NotificationConfig("push", "push");

    private Context context;
    /**
     * Stores class names, so two live instances of one activity share a single entry, and
     * unregistering either one removes it.
     */
    private final Set<String> activeActivities = new LinkedHashSet<>();

    @Override
    public void init(Context context) {
        // Keeps the application context when one exists, so no activity is held.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPrefs prefs() {
        // Opened on each access, so it fails if init has not set the context yet.
        return SharedPrefs.openDefaultPrefs(context);
    }

    @Override
    public void preInitApplication(Application application) {
        init(application);
    }

    @Override
    public void initApplication(Application application) {
        // Both application hooks only store the application through init.
        init(application);
    }

    @Override
    public void register(Context context) {
        // A stored token is kept, so only the first register, or the first after reset, creates
        // one.
        if (TextUtils.isEmpty(getToken())) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID of package and ANDROID_ID, so the same app on the same device
            // derives the same token again after reset.
            setToken(UUID.nameUUIDFromBytes((context.getPackageName() + "/" + device).getBytes()).toString());
        }
        LogUtils.log("push registered, token " + getToken());
    }

    @Override
    public void enable() {
        prefs().putBoolean(KEY_ENABLED, true).commit();
    }

    @Override
    public void disable() {
        prefs().putBoolean(KEY_ENABLED, false).commit();
    }

    @Override
    public void reset() {
        // Clears the token and alias but turns the switch back on, so the next register recreates
        // the same derived token.
        prefs().removeKey(KEY_TOKEN).removeKey(KEY_ALIAS).putBoolean(KEY_ENABLED, true).commit();
    }

    @Override
    public String getToken() {
        // The default is the empty string when no token is stored.
        return prefs().getString(KEY_TOKEN, "");
    }

    @Override
    public void setToken(String token) {
        prefs().putString(KEY_TOKEN, token).commit();
    }

    @Override
    public void showNotification(Context context, int id, PendingIntent intent, String title, String text, String activityName, String custom, int pushType, String url, String publisher) {
        // A missing key reads as true, so notifications stay on unless disable was called.
        if (!prefs().getBoolean(KEY_ENABLED, true)) {
            return;
        }
        // title and text each fill two argument positions; a null custom becomes an empty string,
        // and the passed context is used rather than the stored one.
        NotificationHelper.getInstance(context).showNotification(context, PUSH_CHANNEL, id, intent, title, text,
                title, text, pushType, url, custom == null ? "" : custom);
    }

    @Override
    public void registerActivity(Activity activity) {
        activeActivities.add(activity.getClass().getName());
    }

    @Override
    public void unregisterActivity(Activity activity) {
        activeActivities.remove(activity.getClass().getName());
    }

    @Override
    public void reportClick(String content) {
        // Any failure in building or sending the event is printed and swallowed, so a click report
        // never throws to the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", content);
            properties.put("token", getToken());
            SensorsDataAPI.sharedInstance().track(EVENT_PUSH_CLICK, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getInfo() {
        JSONObject info = new JSONObject();
        // A failed put keeps the fields added so far, and the JSON string is returned anyway.
        try {
            info.put("token", getToken());
            info.put("enabled", prefs().getBoolean(KEY_ENABLED, true));
            info.put("alias", prefs().getString(KEY_ALIAS, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    @Override
    public void updateUser() {
        // The alias changes only when the account has a user id; an empty id keeps the previous
        // alias rather than clearing it.
        String userId = ServiceRouter.getInstance().getAccountService().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            prefs().putString(KEY_ALIAS, userId).commit();
        }
    }
}
