/*
 * Starts or cancels an authorization with the given context; results come back through the
 * AlipayAuthCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

/**
 * 支付宝授权
 */
public interface AlipayLoginProvider {
    void authorizeAlipay(Context context, AlipayAuthCallback callback);

    void cancelAlipayAuth(Context context, AlipayAuthCallback callback);
}
