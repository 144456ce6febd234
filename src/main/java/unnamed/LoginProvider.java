/*
 * A single entry point; the outcome comes back through the LoginCallback passed in, along with a
 * from string.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

/**
 * 登录入口
 */
public interface LoginProvider {
    void loginWithWeChat(String from, Context context, LoginCallback loginCallback);
}
