// Stand-in for the ad SDK's cache of each loaded ad's statistics record (com.telmeno ad core), by ad position id;
// AdWorker puts the record of the ad it loaded.
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.HashMap;
import java.util.Map;

public class AdStatisticsCache {
    private static final AdStatisticsCache INSTANCE = new AdStatisticsCache();
    private final Map<String, StatisticsAdBean> beans = new HashMap<>();

    public static AdStatisticsCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String adId, StatisticsAdBean bean) {
        beans.put(adId, bean);
    }

    public synchronized StatisticsAdBean getStatisticsAdBean(String adId) {
        return beans.get(adId);
    }
}
