// Stands in for the ad SDK's (com.telmeno.core, not served) statistics reporter (obfuscated `statistics.b` in some
// callers): an ad source's error goes into the SDK's cached statistics (StatCacheNetController) as one event,
// carrying the entrance (d(String), obfuscated name kept) the user last came in through.
package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.statistics.cache.net.StatCacheNetController;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {
    public static final String EVENT_ERROR = "sdk_ad_error";
    private static StatisticsReporter instance;
    private static volatile String entrance = "";

    private final StatCacheNetController controller;

    private StatisticsReporter(Context context) {
        controller = new StatCacheNetController(context);
    }

    public static synchronized StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsReporter(context.getApplicationContext());
        }
        return instance;
    }

    /** Remembers the entrance (activity / source id) that the following events come from. */
    public static void d(String entrance) {
        StatisticsReporter.entrance = entrance == null ? "" : entrance;
    }

    public void reportError(int type, String appId, String placementId, String slotId, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("app_id", appId);
            json.put("placement_id", placementId);
            json.put("slot_id", slotId);
            json.put("message", message);
            json.put("entrance", entrance);
        } catch (JSONException ignored) {
        }
        controller.report(EVENT_ERROR, json);
    }
}
