/*
 * A single callback receives each payment result as a code-and-message Pair.
 */
package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * 支付结果回调：(结果码, 提示)
 */
public interface PayCallback {
    void onPayResult(Pair<Integer, String> result);
}
