// Stands in for the ad SDK's (com.telmeno.core, not served) statistics helper: the "track from" text a page opened
// from an ad scene carries, so its own events tell which product and ad position the user came through.
package com.telmeno.core.statistics;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    public static String buildTrackFrom(String productId, SceneAdPath path) {
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", productId == null ? "" : productId);
            json.put("ad_position_id", path == null ? "" : path.getAdPositionId());
            json.put("ad_position_type", path == null ? "" : path.getAdPositionType());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
