// Stand-in for the ad SDK's report of one usage session of an activity (com.telmeno ad core): its foreground time
// and the day's count of sessions, sent as a statistics event.
package com.telmeno.core.common;

import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionReportTask implements Runnable {
    public static final String EVENT = "activity_session";
    private final long durationMs;
    private final int dailyCount;

    public SessionReportTask(long durationMs, int dailyCount) {
        this.durationMs = durationMs;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        try {
            JSONObject props = new JSONObject().put("duration_ms", durationMs).put("daily_count", dailyCount);
            StatisticsController.getInstance(AdCoreConfig.getContext()).report(EVENT, props);
        } catch (JSONException ignored) {
        }
    }
}
