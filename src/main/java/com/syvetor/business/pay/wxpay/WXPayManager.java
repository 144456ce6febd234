/*
 * Process-wide holder for one PayCallback; setCallback replaces any earlier one, and getCallback
 * returns null until something has set it.
 */
package com.syvetor.business.pay.wxpay;

/**
 * 保存当前微信支付的回调，支付结果页取出
 */
public class WXPayManager {

    private static final WXPayManager instance = new WXPayManager();
    private PayCallback callback;

    public static WXPayManager getInstance() {
        return instance;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
