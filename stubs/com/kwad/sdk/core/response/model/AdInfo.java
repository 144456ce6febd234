// Stand-in for Kuaishou SDK's com.kwad.sdk.core.response.model.AdInfo: the ad data one served ad carries.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
        public String appIconUrl;
        public String actionDescription;
        public String adSourceDescription;
        public String imageUrl;
        public int adOperationType;
        public long videoDuration;
        public int ecpm;
    }
}
