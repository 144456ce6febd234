package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

class BaseWebInterface$20 extends BaseWebInterface.AdResultHandler {
    final BaseWebInterface this$0;
    final CompletionHandler val$handler;

    BaseWebInterface$20(BaseWebInterface this$0, CompletionHandler completionHandler) {
        this$0.super();
        this.this$0 = this$0;
        this.val$handler = completionHandler;
    }

    @Override
    public void call(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            reportAdResult(jsonObject, this.val$handler);
            switch (jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0)) {
                case 4:
                    if (this.this$0.mAdTipView != null) {
                        this.this$0.mAdTipView.showTip(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                        return;
                    }
                    return;
                case 6:
                    this.this$0.destoryAdTipView();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
