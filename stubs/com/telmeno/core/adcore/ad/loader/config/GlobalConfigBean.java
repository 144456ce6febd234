// Stand-in for the ad SDK's global config from the ad server (com.telmeno ad core): the ad frequency switch
// (adFrequencyConfig.l == 1: on), as the app reads it.
package com.telmeno.core.adcore.ad.loader.config;

public class GlobalConfigBean {
    public AdFrequencyConfig adFrequencyConfig;

    public static class AdFrequencyConfig {
        public int l;
    }
}
