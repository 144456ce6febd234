/*
 * Receives WeChat's reply intents and lets the opensdk dispatch them back through onReq and
 * onResp. A response goes to the PayCallback that WXPayHelper.startWxPay stored in WXPayManager,
 * is shown as a toast and posted as a PayEvent, and then the activity closes. The class is
 * abstract, so a concrete subclass has to be the activity that WeChat opens.
 */
package com.syvetor.business.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.pay.WXPayHelper;
import com.syvetor.business.utils.AppDialogHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConstants2;

public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and calls back into this activity's onResp when
        // the intent carries a response.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants2.keyB);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, which is then handled by the
        // same wxApi created in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // With no stored callback, no payment is waiting, so the activity stays open and only type
        // 5 responses show their errStr as a toast.
        if(WXPayManager.getInstance().getCallback() != null) {
            Pair<Integer, String> pair = WXPayHelper.parseWxResponse(resp);
            WXPayManager.getInstance().getCallback().onPayResult(pair);
            ToastUtils.show(AppDialogHelper.getApplication(), pair.second);
            WXPayHelper.postPayResult(pair.first, pair.second);
            // The callback is cleared after use, so a repeated response finds none and falls into
            // the else branch.
            WXPayManager.getInstance().setCallback(null);
            finish();
        }else{
            int type = resp.getType();
            if(type == 5){
                ToastUtils.show(this, resp.errStr);
            }
        }
    }
}
