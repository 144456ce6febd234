/*
 * Counts rewarded-video ad shows and finishes and sends them, with details about each ad, as
 * tracked events. Each public method first checks isRewardVideo, so other ad types are ignored.
 * The counters live in the companion object and are shared by every instance. They are filled from
 * an MMKV store while they read zero, and written back after each increment. reportReward tracks
 * its event at once, while reportDelayed tracks one 45 seconds later that also carries the current
 * page.
 */
package com.syvetor.business.statistics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateUtils
import com.syvetor.business.utils.LogUtils
import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject
import unnamed.DelayedTask

class AdStatistics {
    fun onShow(adWorker: AdWorker?) {
        //只统计激励视频
        if (!isRewardVideo(adWorker)) return
        // Zero means the count has not been loaded in this process yet. Without this read the
        // count would restart and overwrite the saved total; for example, with 7 stored, a fresh
        // process loads 7 and saves 8.
        if (showCount == 0) loadShowCount() //保证缓存和内存值同步
        showCount++
        val mmkv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf())) //只保存自己需要的（激励视频）
        if (mmkv != null) mmkv.encode(countKey, showCount)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showCount)
    }

    fun onFinish(adWorker: AdWorker?) {
        //只统计激励视频
        if (!isRewardVideo(adWorker)) return
        // loadFinishCount applies a date check, so a count saved on an earlier day is not loaded
        // and the first finish of a new day saves 1 over it.
        if (finishCount == 0) loadFinishCount()
        finishCount++
        val mmkv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (mmkv != null) mmkv.encode(finishKey, finishCount)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + finishCount)
    }

    fun reportDelayed(adWorker: AdWorker?, sourceId: String) {
        if (!isRewardVideo(adWorker)) return
        val dateTime = TimeUtils.getNowString()
        if (dateTime != null) LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dateTime)
        // The task runs 45 000 ms later and reads the captured adWorker's data as it is at that
        // moment.
        DelayedTask.postDelayed({
            val dateTimeD = TimeUtils.getNowString()
            if (dateTimeD != null) LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dateTimeD)
            var eCPM = 0.0
            var adSourceId = 0
            var adSourceType = ""
            if (adWorker != null) {
                try {
                    // A non-numeric sourceId such as "abc" throws, the exception is caught, and
                    // adSourceId stays 0.
                    adSourceId = sourceId.toInt()
                } catch (e: Exception) {
                }
                val adData = adWorker.R()
                if (adData != null) {
                    eCPM = adData.d()
                    adSourceType = adData.c()
                }
            }
            // Type 2 marks this delayed report, against 1 in reportAdResult. The event name here
            // is a decoded string rather than eventKey.
            val jsonObject = createPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
            // One try covers all the puts, so an exception, such as put rejecting a NaN eCPM,
            // skips the remaining fields while the event is still tracked.
            try {
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadFinishCount())
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eCPM)
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSourceId)
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSourceType)
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getCurrentPage())
            } catch (e: Exception) {
            }
            SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), jsonObject)
        }, 45 * 1000L)
    }

    fun reportReward(adWorker: AdWorker?, sourceId: String) {
        if (!isRewardVideo(adWorker)) return
        var adSourceId = 0
        var eCPM = 0.0
        var adSourceType = ""
        if (adWorker != null) {
            try {
                adSourceId = sourceId.toInt()
            } catch (e: Exception) {
            }
            val adData = adWorker.R()
            if (adData != null) {
                eCPM = adData.d()
                adSourceType = adData.c()
            }
        }
        reportAdResult(eCPM, adSourceId, adSourceType)
    }

    /**
     * Sends type 1 with both counters as loaded at this moment, and with no page field.
     */
    private fun reportAdResult(eCPM: Double, adSourceId: Int, adSourceType: String) {
        val jsonObject = createPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
        try {
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadFinishCount())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eCPM)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSourceId)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSourceType)
        } catch (e: Exception) {
        }
        SensorsAnalyticsHelper.trackEvent(eventKey, jsonObject)
    }

    /**
     * Returns one of three decoded labels. A fallback label is used when the app is not in the
     * foreground or has no top activity. Otherwise the label depends on whether the top activity's
     * localClassName contains a decoded marker, matched case-sensitively.
     */
    private fun getCurrentPage(): String {
        if (AppUtils.isAppForeground()) {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                val name = activity.localClassName
                return if (name.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Unlike finish counts there is no date check, so shows accumulate across days. A missing key
     * or a stored 0 keeps the count at 0, so the store is read again on the next call.
     */
    private fun loadShowCount(): Int {
        if (showCount == 0) {
            val mmkv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (mmkv != null) showCount = mmkv.decodeInt(countKey, 0)
        }
        return showCount
    }

    /**
     * When the saved date is today, the stored count is loaded. Otherwise today's date is saved
     * and the count stays 0 in memory, with the stored value left until onFinish overwrites it.
     * The date is compared only while the memory count is zero.
     */
    private fun loadFinishCount(): Int {
        if (finishCount == 0) {
            val mmkv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (mmkv != null) {
                var date = mmkv.decodeString(dateKey, "")
                if (date == DateUtils.getCurrentDate()) { //对比日期，判断是不是当日
                    finishCount = mmkv.decodeInt(finishKey, 0)
                } else {
                    mmkv.encode(dateKey, DateUtils.getCurrentDate()) //保存日期
                }
                LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + finishCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + date)
            }
        }
        return finishCount
    }


    /**
     * 是否激励视频广告源
     */
    private fun isRewardVideo(adWorker: AdWorker?): Boolean {
        // A null worker, null data or null type all yield false; only a type whose getType()
        // equals REWARD_VIDEO's yields true.
        if (adWorker != null) {
            val adData = adWorker.R()
            if (adData != null) {
                val adSourceType = adData.b()
                if (adSourceType != null) return (adSourceType.getType() == AdSourceType.REWARD_VIDEO.getType())
            }
        }
        return false
    }

    /**
     * If a JSONException occurs, the partly filled object is still returned and sent.
     */
    private fun createPayload(param1: String, param2: Int): JSONObject {
        return JSONObject().apply {
            try {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), param1)
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), param2)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    companion object {

        private var showCount = 0
        private var finishCount = 0
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val eventKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dateKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val finishKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val countKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())


        /**
         * SYNCHRONIZED mode creates the single instance once, even when several threads call
         * getLazyInstance together.
         */
        private val lazyMgr: Lazy<AdStatistics> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdStatistics()
        }

        fun getLazyInstance(): AdStatistics {

            return lazyMgr.value
        }
    }
}
