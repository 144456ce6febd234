/*
 * Sends one fixed event: report builds a two-field payload from a decoded string and the value 26,
 * then tracks it under reportKey.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object EventReporter2 {

    fun report() {
        val param = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val jsonObject = buildPayload(
            param,
            26
        )
        SensorsAnalyticsHelper.trackEvent(reportKey, jsonObject)
    }

    private fun buildPayload(param1: String, param2: Int): JSONObject {
        return JSONObject().apply {
            try {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), param1)
                // A JSONException is printed, and the partly filled object is still tracked.
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), param2)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private val reportKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
