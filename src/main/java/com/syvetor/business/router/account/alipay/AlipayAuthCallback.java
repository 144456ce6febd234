/*
 * Three outcome callbacks: success with a bean, failure with a message, and cancel.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权回调
 */
public interface AlipayAuthCallback {
    void onSuccess(AlipayAuthBean bean);

    void onFailure(String error);

    void onCancel();
}
