// Stand-in for the ad SDK's WeChat authorisation result (com.telmeno.core, not served): 0 is success.
package com.telmeno.core.base.beans.wx;

public class WxLoginResult {
    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
