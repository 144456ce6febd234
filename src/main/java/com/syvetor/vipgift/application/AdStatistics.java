/*
 * Forwards selected third-party statistics events to the server. execUpload filters on the fixed
 * EVENTS list, logs the event and payload, and sends the payload through the shared
 * VipGiftRequester with a signature. One non-empty field of the reply is stored in
 * StatisticsStore.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsStore;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.VipGiftRequester;

public class AdStatistics implements IThirdPartyStatistics {

    // events that are forwarded to the server
    private static final List<String> EVENTS = Arrays.asList();
    @Override
    public void execUpload(Context context, String event, JSONObject jsonObject) {
        // Events not in EVENTS are dropped silently, with no log and no request.
        if (EVENTS.contains(event)) {

            // A null jsonObject fails at toString here and is caught below, so no request is sent.
            try {
                LogUtils.debug(StringDecoder.decode(new byte[] {}, new byte[] {}), event
                        + StringDecoder.decode(new byte[] {}, new byte[] {}) + jsonObject.toString());
                VipGiftRequester.getInstance().requestWithSign(
                        jsonObject,
                        (JSONObject response) -> {
                            LogUtils.debug(StringDecoder.decode(new byte[] {}, new byte[] {}), response.toString());
                            String statValue = response.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                            // A missing field makes optString return an empty string, so the
                            // stored value stays untouched.
                            if (!TextUtils.isEmpty(statValue)) {
                                StatisticsStore.saveValue(statValue);
                            }
                        },
                        (VolleyError error) -> LogUtils.error(StringDecoder.decode(new byte[] {}, new byte[] {}), error)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
