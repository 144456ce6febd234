// Stands in for the ad SDK's (com.telmeno.core, not served) hook through which the app receives the SDK's
// statistics events (third-party statistics).
package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

public interface IThirdPartyStatistics {
    void execUpload(Context context, String event, JSONObject jsonObject);
}
