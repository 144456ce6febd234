/*
 * Sends the app version to the server only when it is higher than the last version whose request
 * succeeded. That version is kept in cachedVersion and in the default MMKV store, where -5 means
 * nothing is loaded or stored. Only a success response saves the new version. An error response is
 * just logged, so the next call retries.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.android.volley.VolleyError
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 *  上报当前最新版本号到服务端，只有版本号高于已成功上报的版本号时才会再上报
 */
object VersionSyncer {

    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val versionKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    // 内存缓存的当前版本号
    private var cachedVersion: Int = -5


    fun checkVersion(version: Int) {
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadVersion()
        )
        // For example, with 12 stored, 12 or 11 returns here, while 13 sends a request and stores
        // 13 on success. Calls made before a response arrives still compare against 12, so each of
        // them sends a request.
        if (version <= loadVersion()) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        try {
            StatisticsClient.instance.sendRequest(
                version, SyncSuccessListener(version), SyncErrorListener(version)
            )
        } catch (e: Exception) {
            e.stackTrace
            LogUtils.w(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e)
        }
    }

    /**
     * With no saved key the default -5 is returned, so the store is reread on every call until a
     * save happens, and any version above -5 triggers a request.
     */
    private fun loadVersion(): Int {
        if (cachedVersion == -5) {
            cachedVersion = MMKV.defaultMMKV()?.getInt(versionKey, -5) ?: -5
        }
        return cachedVersion
    }

    /**
     * 本地缓存版本号
     */
    private fun storeVersion(version: Int) {
        cachedVersion = version
        MMKV.defaultMMKV()?.putInt(versionKey, version)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
    }

    /**
     * Each listener holds the version it was created for, so a response stores that version.
     */
    private class SyncSuccessListener(private val version: Int) : Response.Listener<JSONObject> {
        override fun onResponse(response: JSONObject?) {
            handleResponse(response)
        }

        fun handleResponse(response: JSONObject?) {
            LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
            storeVersion(version)
        }
    }

    private class SyncErrorListener(private val version: Int) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version)
        }
    }

    const val CODE_UNKNOWN = -1
    const val CODE_NETWORK = -2
    const val CODE_DENIED = -3
    const val CODE_UNAVAILABLE = -4
}
