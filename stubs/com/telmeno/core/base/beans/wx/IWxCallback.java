// Stand-in for the ad SDK's WeChat login callback (com.telmeno.core, not served).
package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult result);

    void onResp(BaseResp resp);

    void loginCallback(WxUserLoginResult result);
}
