/*
 * Reports a type code plus device info to a statistics endpoint through the request queue
 * inherited from BaseNetClient. One lazily created instance is shared by all callers. sendRequest
 * signs a URL from the endpoint, wraps the JSON payload, queues a ServerJsonRequest and hands back
 * a RequestHandle, while results reach the caller's listeners.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.syvetor.business.net.BaseNetClient
import com.syvetor.business.net.RequestHandle
import com.syvetor.business.net.RequestParams
import com.syvetor.business.net.ServerJsonRequest
import com.syvetor.business.utils.AppDialogHelper
import com.syvetor.vipgift.StringDecoder
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject
import unnamed.DebugFlags

class StatisticsClient : BaseNetClient(AppDialogHelper.getApplication()) {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses build exactly one client; later reads
         * return it without constructing another.
         */
        private val instanceLazy: Lazy<StatisticsClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::StatisticsClient)
        val instance: StatisticsClient
            get() = instanceLazy.value
    }

    override fun getEndpoint(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Posts the device info together with the given type to the statistics endpoint.
     */
    @Throws(Exception::class)
    fun sendRequest(type: Int, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener): RequestHandle {
        val url: String = RequestParams.buildSignedKeyByPrefix(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getEndpoint(),
            DebugFlags.isDebug()
        )
        val json = RequestParams.buildWrappedDeviceInfo(context)
        // JSONObject.put replaces any existing value, so the type overrides a same-named
        // device-info field.
        json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
        val request = ServerJsonRequest(
            url,
            RequestParams.wrapJsonPayload(json, DebugFlags.isDebug()),
            listener,
            errorListener,
        )
        request.setUseAlternateUrl(true)
        requestQueue.add(request)
        return RequestHandle.create(request)
    }
}
