package com.syvetor.business.web;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import wendu.dsbridge.CompletionHandler;

class BaseWebInterface$1 implements UMShareListener {
    final BaseWebInterface this$0;
    final CompletionHandler val$handler;

    BaseWebInterface$1(BaseWebInterface this$0, CompletionHandler completionHandler) {
        this.this$0 = this$0;
        this.val$handler = completionHandler;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.makeText(this.this$0.mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        this.val$handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.makeText(this.this$0.mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        this.val$handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.makeText(this.this$0.mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        this.val$handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
