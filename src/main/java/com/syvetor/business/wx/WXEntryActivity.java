/*
 * Activity the WeChat OpenSDK opens to deliver a request or response. Each incoming intent, first
 * or new, is handed to an IWXAPI built in onCreate. If the SDK does not handle the intent, the
 * activity finishes at once. Otherwise onReq finishes, or onResp logs and then finishes.
 */
package com.syvetor.business.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.business.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConstants2;

/**
 * 微信登录、分享的回调页：交给 OpenSDK 解析后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppConstants2.keyB is passed as the app id argument.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants2.keyB);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses log their error code and state. Every other response type logs its type,
        // code and message.
        if (resp instanceof SendAuth.Resp) {
            LogUtils.log("wx auth " + resp.errCode + " " + ((SendAuth.Resp) resp).state);
        } else {
            LogUtils.log("wx resp type " + resp.getType() + " " + resp.errCode + " " + resp.errStr);
        }
        finish();
    }
}
