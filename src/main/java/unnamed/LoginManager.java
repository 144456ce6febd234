/*
 * Singleton that starts WeChat and Alipay authorization. Each entry point resolves an Activity
 * from the given context, falls back to the top of ActivityStack, and returns silently if neither
 * exists. It then checks a permission and hands off to WeChatAuthHelper or AlipayAuthHelper.
 * loginWithWeChat adapts the WeChat flow to the simpler LoginCallback interface.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;

public class LoginManager implements LoginProvider, WeChatLoginProvider, AlipayLoginProvider {

    private LoginManager() {
    }

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely by class initialization on the
     * first getInstance call.
     */
    private static class Holder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManager.Holder.INSTANCE;
    }

    @Override
    public void authorizeWeChat(Context context, CallbackRegistry callback) {
        // A null context, or no resolvable activity, returns without calling the callback, so the
        // caller gets no result at all.
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // A denied permission is reported through onMessage; callback must be non-null on this
        // path.
        if (!AppDialogHelper.hasPermission(activity)) {
            callback.onMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            WeChatAuthHelper.fetchWeChatUserInfo(activity, callback);
        }
    }

    @Override
    public void revokeWeChatAuth(Context context, CallbackRegistry callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);

        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        WeChatAuthHelper.removeWeChatAuth(activity, callback);
    }

    @Override
    public void authorizeAlipay(Context context, AlipayAuthCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);

        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // The Alipay path checks location permission, unlike the WeChat path, which calls
        // hasPermission with the activity.
        if (!AppDialogHelper.isLocationPermissionGranted()) {
            callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AlipayAuthHelper.startAlipayAuth(activity, callback);
        }
    }

    @Override
    public void cancelAlipayAuth(Context context, AlipayAuthCallback callback) {
    }

    @Override
    public void loginWithWeChat(String from, Context context, LoginCallback loginCallback) {
        // Without permission nothing happens: neither onStart nor onFailure reaches loginCallback.
        if (AppDialogHelper.hasPermission(context)) {
            if (loginCallback != null) {
                loginCallback.onStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            // onEvent only forwards to super, so loginCallback never gets a success call here.
            // onMessage (error) and start both report onFailure, and WeChatAuthHelper invokes
            // start when the user cancels.
            authorizeWeChat(context, new LoginCallbackAdapter() {
                @Override
                public void onEvent(GiftRequest loginModel) {
                    super.onEvent(loginModel);
                }

                @Override
                public void onMessage(String error) {
                    super.onMessage(error);
                    if (loginCallback != null) {
                        loginCallback.onFailure();
                    }
                }

                @Override
                public void start() {
                    super.start();
                    if (loginCallback != null) {
                        loginCallback.onFailure();
                    }
                }
            });
        }
    }
}
