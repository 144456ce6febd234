// Stand-in for the ad SDK's config from the ad server (com.telmeno ad core): the config's tag and whether (and with
// which price) ECPM is reported. The ad server is not rebuilt, so a run or a test sets them.
package com.telmeno.core.adcore.ad.loader.config;

public class AdConfigCenter {
    private static final AdConfigCenter INSTANCE = new AdConfigCenter();
    private static boolean ecpmReportEnabled;
    private static Double reportEcpm;
    private String configTag;

    public static AdConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfigTag() {
        return configTag;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public static boolean isEcpmReportEnabled() {
        return ecpmReportEnabled;
    }

    public static Double getReportEcpm() {
        return reportEcpm;
    }

    public static void setEcpmReport(boolean enabled, Double ecpm) {
        ecpmReportEnabled = enabled;
        reportEcpm = ecpm;
    }
}
