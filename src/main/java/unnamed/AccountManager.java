/*
 * Keeps the signed-in user's configuration in memory and in secondary shared preferences, and
 * passes WeChat and Alipay login requests to LoginManager. loadConfig sends a request through
 * ApiRequester. A good reply is parsed into LoginResult and stored by updateConfig, which sets
 * memory, preferences, the analytics profile and a push user update; then the session is reset and
 * the callback is posted through DelayedTask. Parse and network errors reach the callback by the
 * same posting path. getUserConfig restores the in-memory copy from preferences on demand,
 * clearUserConfig drops both copies, and tokens and the activity channel are also kept in
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 登录管理器，统一处理微信、支付宝登录以及用户配置的读取、上报能力。
 */
public class AccountManager {

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the synchronized block.
     */
    private static volatile AccountManager instance;

    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    private LoginResult userConfig;

    private final IPushService pushService;

    private AccountManager() {
        // The push service is captured once here; updateConfig later posts its updateUser call.
        pushService = ServiceRouter.getInstance().getPushService();
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public IAccountService getAccountService() {
        return ServiceRouter.getInstance().getAccountService();
    }

    /**
     * After this, the next getInstance builds a new manager, so the cached userConfig is lost and
     * is reloaded from preferences.
     */
    public synchronized static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 拉取最新用户配置。
     */
    public void loadConfig(final LoginCallback2 callback) {
        try {
            ApiRequester.getInstance().sendRequest(
                    object -> AccountManager.this.onConfigLoaded(callback, object),
                    error -> notifyConfigError(callback, error)
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Only exceptions thrown synchronously by sendRequest land here; network failures
                // arrive through the error lambda instead.
                callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void onConfigLoaded(LoginCallback2 callback, JSONObject jsonObject) {
        // A null parse result is treated as a ParseError, so the callback still gets exactly one
        // failure.
        LoginResult userInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), LoginResult.class);
        if (userInfo == null) {
            notifyConfigError(callback, new ParseError());
            return;
        }
        // The config is stored before the session reset and before the callback is posted, so code
        // run by the callback sees the new value through getUserConfig.
        updateConfig(userInfo);
        SessionManager.getInstance().reset();
        if (callback != null) {
            // Success is posted through DelayedTask rather than delivered directly on the thread
            // of the response listener.
            DelayedTask.post(() -> notifyConfig(callback, userInfo));
        }
    }

    private static void notifyConfig(LoginCallback2 callback, LoginResult userConfig) {
        callback.onSuccess(userConfig);
    }

    /**
     * With a null callback the error is dropped without any report.
     */
    private static void notifyConfigError(LoginCallback2 callback, VolleyError error) {
        if (callback != null) {
            DelayedTask.post(() -> AccountManager.deliverConfigError(callback, error));
        }
    }

    private static void deliverConfigError(LoginCallback2 callback, VolleyError error) {
        callback.onFailure(error.getMessage());
    }

    /**
     * 唤起微信登录流程。
     */
    public void loginWeChat(Context context, final CallbackRegistry callback) {
        // The relay forwards every event unchanged and calls callback without a null check, so
        // callback must be non-null.
        LoginManager.getInstance().authorizeWeChat(context, new CallbackRegistry() {
            @Override
            public void onEvent(GiftRequest loginModel) {
                callback.onEvent(loginModel);
            }

            @Override
            public void onMessage(String error) {
                callback.onMessage(error);
            }

            @Override
            public void start() {
                callback.start();
            }
        });
    }

    /**
     * 唤起支付宝登录流程。
     */
    public void loginAlipay(Context context, final AlipayAuthCallback callback) {
        // Same pass-through as loginWeChat; callback must be non-null because each relayed method
        // calls it directly.
        LoginManager.getInstance().authorizeAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }


    /**
     * Resets analytics through SensorsAnalyticsHelper and sets the ad SDK user id to an empty
     * string.
     */
    private void clearCaches() {
        SensorsAnalyticsHelper.reserved();
        AdCoreConfig.setUserId("");
    }

    public void saveToken(String token) {
        // A null token is ignored entirely, but an empty token still reaches the store below and
        // overwrites the saved one.
        if (token == null) {
            return;
        }

        String oldToken = ServiceRouter.getInstance().getAccountService().getToken();
        // The analytics event fires only for a non-empty token that differs from the one the
        // account service currently returns.
        if (!TextUtils.isEmpty(token) && !token.equals(oldToken)) {
            try {
                JSONObject params = new JSONObject();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        // commit writes synchronously, unlike the commitAsync used by updateConfig.
        prefs.commit();
    }

    //用户信息
    public LoginResult getUserConfig() {
        // Preferences are opened on every call, even when the cached value is returned.
        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // While the parsed result stays null, each call reads preferences again.
        if (userConfig == null) {
            String json = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            userConfig = JSON.parseObject(json, LoginResult.class);
        }
        return userConfig;
    }

    /** 退出登录时清除用户信息。 */
    public void clearUserConfig() {
        // Memory and disk are cleared together; otherwise getUserConfig would restore the old user
        // from preferences.
        userConfig = null;
        SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).removeKey(StringDecoder.decode(new byte[]{}, new byte[]{})).commit();
    }

    private void updateConfig(LoginResult config) {
        userConfig = config;
        // Requires a non-null config, since its id is read right away for the analytics profile.
        SensorsAnalyticsHelper.reportProfileValue(userConfig.id);
        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        String json = JSON.toJSON(config).toString();
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        prefs.commitAsync();
        DelayedTask.postAction(pushService::updateUser);
    }

    /** 激活渠道 */
    public void saveActivityChannel(String channel) {
        // The channel goes to the secondary preferences; getActivityChannel returns "" if it was
        // never saved.
        SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).putString(KEY_ACTIVITY_CHANNEL, channel).commit();
    }

    public String getActivityChannel() {
        return SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getString(KEY_ACTIVITY_CHANNEL, "");
    }

    public void onTokenRefreshed(String token) {
    }

    public void loadCachedToken() {
        try {
            // This reads the tertiary preferences, a different store from the secondary one used
            // by saveToken.
            SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppDialogHelper.getApplication());
            String token = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(token)) {
                // 首次读取为空时，延迟后再读取一次
                DelayedTask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String token = SharedPrefs.openTertiaryPrefs(AppDialogHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        onTokenRefreshed(token);
                    }
                }, 2000L);
            } else {
                onTokenRefreshed(token);
            }
        } catch (Exception e) {
            // Any failure in reading or scheduling is only printed, and onTokenRefreshed is then
            // not called.
            e.printStackTrace();
        }
    }
}
