// Stand-in for the ad SDK's install-reminder record (com.telmeno ad core): an app whose download an ad started,
// with the ad that started it.
package com.telmeno.core.adcore.installReminder.data;

public class InstallAppData {
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String adType;
    private String filePath;

    public String getAdPlacement() { return adPlacement; }
    public void setAdPlacement(String adPlacement) { this.adPlacement = adPlacement; }
    public String getAdResourceId() { return adResourceId; }
    public void setAdResourceId(String adResourceId) { this.adResourceId = adResourceId; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
