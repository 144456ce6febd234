package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

class BaseWebInterface$21 extends BaseWebInterface.AdResultHandler {
    final BaseWebInterface this$0;

    BaseWebInterface$21(BaseWebInterface this$0) {
        this$0.super();
        this.this$0 = this$0;
    }

    @Override
    public void call(String s) {
        DWebView webView = this.this$0.getWebView();
        if (webView != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                fillAdInfo(jsonObject);
                String jsonString = StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                webView.loadUrl(jsonString);
                SensorsDataAutoTrackHelper.loadUrl2(webView, jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
