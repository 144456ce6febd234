// Stand-in for the ad SDK's logged-in user bean (com.telmeno.core, not served).
package com.telmeno.core.base.beans.wx;

public class WxUserLoginResult {
    private String userId;
    private String currentCity;
    private String currentIp;

    public WxUserLoginResult(String userId, String currentCity, String currentIp) {
        this.userId = userId;
        this.currentCity = currentCity;
        this.currentIp = currentIp;
    }

    public String getUserId() {
        return userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }
}
