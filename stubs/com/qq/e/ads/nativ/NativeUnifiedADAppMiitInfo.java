// Stand-in for the Tencent GDT SDK's registration facts of an app ad (com.qq.e).
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return appName + " developer";
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getPrivacyAgreement() {
        return null;
    }

    public String getPermissionsUrl() {
        return null;
    }
}
