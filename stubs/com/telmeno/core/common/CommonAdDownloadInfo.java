// Stand-in for the ad SDK's download info of an app ad (com.telmeno ad core): the app, where to get it, and how.
package com.telmeno.core.common;

public class CommonAdDownloadInfo implements java.io.Serializable {
    private String appName;
    private String packageName;
    private String downloadUrl;
    private boolean needNotify;
    private boolean jumpMarket;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }
}
