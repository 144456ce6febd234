/*
 * Turns a preload config into a flat list of app entries, ordered by ascending sort value. Each
 * entry takes its id, sort and ad source from the config item, its type from the item's launch,
 * and its package, download URL and name from the launch param.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.telmeno.core.common.PreloadConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the getters and setters that fromConfig fills and compareBySort reads.
 */
@Data
public class PreloadAppInfo {
    private int id;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String adSourceId;
    private int typeId;
    private int sort; //排序从小到大

    /**
     * Returns an empty list, not null, when the config or its list is null.
     */
    public static List<PreloadAppInfo> fromConfig(PreloadConfig config) {
        List<PreloadAppInfo> appList = new ArrayList<>();
        if (config != null && config.getList() != null) {
            List<PreloadConfig.PreloadItem> list = config.getList();
            for (int i = 0; i < list.size(); i++) {
                PreloadConfig.PreloadItem item = list.get(i);
                PreloadConfig.Launch launch = item.getLaunch();
                // Items without a launch or launch param are skipped silently, so the result can
                // be shorter than the config list.
                if (launch != null) {
                    PreloadConfig.LaunchParam param = launch.getParam();
                    if (param != null) {
                        PreloadAppInfo info = new PreloadAppInfo();
                        info.setPackageName(param.getPackageName());
                        info.setDownloadUrl(param.getDownloadUrl());
                        info.setAppName(param.getAppName());
                        info.setSort(item.getSort());
                        info.setAdSourceId(item.getAdSourceId());
                        info.setTypeId(launch.getTypeId());
                        info.setId(item.getId());
                        appList.add(info);
                    }
                }
            }
        }
        // Collections.sort is stable, so entries with equal sort keep their config order: sorts
        // 3,1,3 become 1,3,3, with the two 3s in their original order.
        Collections.sort(appList, (first, second) -> {
            return compareBySort(first,second);
        });
        return appList;
    }

    private static int compareBySort(PreloadAppInfo first,PreloadAppInfo second) {
        // A negative result puts first earlier, e.g. 1 - 3 = -2 places sort 1 before sort 3.
        return first.getSort() - second.getSort();
    }
}
