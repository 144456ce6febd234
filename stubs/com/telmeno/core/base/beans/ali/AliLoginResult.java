// Stand-in for the ad SDK's Alipay login result (com.telmeno.core, not served).
package com.telmeno.core.base.beans.ali;

public class AliLoginResult {
    private final String authCode;
    private final String userId;

    public AliLoginResult(String authCode, String userId) {
        this.authCode = authCode;
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
