// Stand-in for the ad SDK's Alipay login callback (com.telmeno.core, not served).
package com.telmeno.core.base.beans.ali;

public interface IAliCallback {
    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String errorCode);
}
