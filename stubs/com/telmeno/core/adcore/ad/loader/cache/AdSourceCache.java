// Stand-in for the ad SDK's cache of the networks' ids that the ad server sent (com.telmeno ad core); the ad server
// is not rebuilt, so a run or a test puts them.
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public final class AdSourceCache {
    private static final Map<String, AdSourceIDConfig> CONFIGS = new HashMap<>();

    private AdSourceCache() {
    }

    public static synchronized void put(AdSourceIDConfig config) {
        CONFIGS.put(config.getAdApiSource(), config);
    }

    public static synchronized Map<String, AdSourceIDConfig> getCachedConfigs() {
        return new HashMap<>(CONFIGS);
    }
}
