// Stand-in for the ad SDK's ids of one ad network (com.telmeno ad core): the network's name and the app id it uses.
package com.telmeno.core.adcore.ad.loader.config;

public class AdSourceIDConfig {
    private final String adApiSource;
    private final String appId;

    public AdSourceIDConfig(String adApiSource, String appId) {
        this.adApiSource = adApiSource;
        this.appId = appId;
    }

    public String getAdApiSource() {
        return adApiSource;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return adApiSource + ":" + appId;
    }
}
