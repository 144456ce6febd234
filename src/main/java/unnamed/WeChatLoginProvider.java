/*
 * Grants and revokes WeChat authorization; each call takes a context and a CallbackRegistry.
 */
package unnamed;

import android.content.Context;

/**
 * 微信授权
 */
public interface WeChatLoginProvider {
    void authorizeWeChat(Context context, CallbackRegistry callback);

    void revokeWeChatAuth(Context context, CallbackRegistry callback);
}
