/*
 * Implements the account service by keeping the session token cached in memory and handing login,
 * authorization, user-info and channel calls to the AccountManager singleton. init must run before
 * getToken or getAccountId, because both read the application context it stores. getToken reloads
 * the token from secondary shared preferences whenever the cached copy is null or empty.
 * updateToken writes through to AccountManager and then refreshes the cache, and logout uses it to
 * store an empty token before clearing the user config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class AccountServiceImpl implements IAccountService {

    /**
     * Application context rather than the caller's, so a short-lived Activity is not held; null
     * until init runs.
     */
    private Context context;
    private String token;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getToken() {
        // An empty string counts as unset, so after logout stores "" each call goes back to
        // preferences.
        if (TextUtils.isEmpty(token)) {
            token = SharedPrefs.openSecondaryPrefs(context)
                    .getString(StringDecoder.decode(new byte[0], new byte[0]), "");
        }
        return token;
    }

    @Override
    public void updateToken(String token) {
        AccountManager.getInstance().saveToken(token);
        this.token = token;
    }

    @Override
    public void authorize(Context context, CallbackRegistry callback) {
        AccountManager.getInstance().loginWeChat(context, callback);
    }

    @Override
    public void authorize(Context context, AlipayAuthCallback callback) {
        AccountManager.getInstance().loginAlipay(context, callback);
    }

    @Override
    public String getUserId() {
        LoginResult userInfo = AccountManager.getInstance().getUserConfig();
        // Null comes back both when no user config is loaded and when the config has no user id.
        if (userInfo == null || userInfo.userId == null) {
            return null;
        }
        return userInfo.userId;
    }

    @Override
    public void logout() {
        updateToken("");
        AccountManager.getInstance().clearUserConfig();
    }

    @Override
    public void login(LoginCallback2 receiver) {
        AccountManager.getInstance().loadConfig(receiver);
    }

    @Override
    public LoginResult getUserInfo() {
        return AccountManager.getInstance().getUserConfig();
    }

    @Override
    public void setActivityChannel(String channel) {
        AccountManager.getInstance().saveActivityChannel(channel);
    }

    @Override
    public String getChannel() {
        return AccountManager.getInstance().getActivityChannel();
    }

    @Override
    public String getAccountId() {
        String channel = getChannel();
        // Falls back to ChannelReader when AccountManager holds no activity channel, whether null
        // or empty.
        return TextUtils.isEmpty(channel) ? ChannelReader.getChannel(context) : channel;
    }
}
