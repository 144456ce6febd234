// Stands in for the ad SDK's (com.telmeno.core, not served) third-party statistics dispatcher: hands each
// statistics event to the app's IThirdPartyStatistics class given in the SDK config (created once).
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

public class ThirdPartyStatistics {
    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private Class<? extends IThirdPartyStatistics> statisticsClass;
    private IThirdPartyStatistics statistics;

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void setStatisticsClass(Class<? extends IThirdPartyStatistics> statisticsClass) {
        if (this.statisticsClass != statisticsClass) {
            this.statisticsClass = statisticsClass;
            this.statistics = null;
        }
    }

    public void execUpload(Context context, String event, JSONObject jsonObject) {
        IThirdPartyStatistics target;
        synchronized (this) {
            if (statistics == null && statisticsClass != null) {
                try {
                    statistics = statisticsClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            target = statistics;
        }
        if (target != null) {
            target.execUpload(context, event, jsonObject);
        }
    }
}
