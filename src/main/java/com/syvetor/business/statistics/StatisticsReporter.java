/*
 * Builds analytics events as JSON objects and sends each one through SensorsAnalyticsHelper under
 * one shared tag, then records a float stage number. Every public report method starts from
 * buildEvent, which fills in the event name, a numeric priority and a lazily loaded flag. Some
 * methods then add a key/value pair through attachParams or elapsed times through attachTiming.
 * reportLaunch and reportAppBackground stamp the start and end times that attachTiming later
 * subtracts from the current time. AtomicBoolean guards make several events fire at most once per
 * process, and reportFeedback reads the stage to decide whether it may send.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {
    /**
     * Stage values are compared numerically only in reportFeedback, where anything at or above
     * STAGE_6_0 stops it. Sub-stages such as 2.11 and 2.12 tell apart the two branches of a
     * boolean report.
     */
    private static final float STAGE_1_0 = 1.0F;
    private static final float STAGE_2_0 = 2.0F;
    private static final float STAGE_2_1 = 2.1F;
    private static final float STAGE_2_11 = 2.11F;
    private static final float STAGE_2_12 = 2.12F;
    private static final float STAGE_2_2 = 2.2F;
    private static final float STAGE_2_21 = 2.21F;
    private static final float STAGE_2_22 = 2.22F;
    private static final float STAGE_2_3 = 2.3F;
    private static final float STAGE_2_31 = 2.31F;
    private static final float STAGE_2_32 = 2.32F;
    private static final float STAGE_3_0 = 3.0F;
    private static final float STAGE_4_1 = 4.1F;
    private static final float STAGE_4_2 = 4.2F;
    private static final float STAGE_5_1 = 5.1F;
    private static final float STAGE_5_2 = 5.2F;
    private static final float STAGE_6_0 = 6.0F;
    private static final float STAGE_7_0 = 7.0F;

    /**
     * Holds the last stage set by any report method. It starts at 0 and is overwritten on each
     * send, so it reflects the most recent event, not the highest one reached.
     */
    private static float currentStage;

    /**
     * Epoch milliseconds set by markStartTime. It stays 0 until then, and in that case
     * attachTiming reports the raw current time as the elapsed value.
     */
    private static long startTime;
    /**
     * Set by markEndTime; attachTiming adds its second elapsed value only once this is above 0.
     */
    private static long endTime;
    /**
     * Boxed so that null can mean not yet loaded; loadCachedFlag fills it on first use and returns
     * the stored value afterwards.
     */
    private static Boolean cachedVipFlag;

    /**
     * The event tag passed with every trackEvent call in this class.
     */
    private static final String reportTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by reportFirstLaunch and reportFirstRun, so whichever runs first sends its event and
     * the other then does nothing.
     */
    private static final AtomicBoolean firstRunReported = new AtomicBoolean(false);
    private static final AtomicBoolean feedbackReported = new AtomicBoolean(false);
    /**
     * Shared by reportTimedStart and reportTimedStop. Only the first call of either one sends, and
     * it leaves the stage at 4.1 or 4.2 depending on which method won.
     */
    private static final AtomicBoolean timedStartReported = new AtomicBoolean(false);
    /**
     * Shared by reportToggleOn and reportToggleOff in the same way, so the stage ends at 5.1 or
     * 5.2 after the first of them.
     */
    private static final AtomicBoolean toggleReported = new AtomicBoolean(false);

    public static void reportLaunch() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_1_0;
        // The time is stamped after the send, so the launch event itself carries no timing. Later
        // timed events measure from this point.
        markStartTime();
    }

    public static void reportResume() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_2_0;
    }

    public static void reportPageOpen() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);

        // The value is empty, so attachParams adds only the key field.
        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_2_1;
    }

    public static void reportStateChange(boolean openState) {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        // Picks one of two decoded labels for the state field. The same boolean then selects
        // sub-stage 2.11 or 2.12.
        String stateString = openState ?
                StringDecoder.decode(new byte[]{-75, 46, -36, 88, -44, 49}, new byte[]{}) :
                StringDecoder.decode(new byte[]{-81, -97, -37, -13, -14, -119}, new byte[]{});
        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), stateString);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        if (openState) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    public static void reportPageClose() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);

        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_2_2;
    }

    public static void reportModeChange(boolean independent) {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String string = independent ?
                StringDecoder.decode(new byte[]{83, -104, 58, -18, 50, -121}, new byte[]{}) :
                StringDecoder.decode(new byte[]{73, 123, 61, 23, 20, 109}, new byte[]{});

        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), string);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);

        if (independent) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }

    public static void reportPageExit() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);

        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_2_3;
    }

    public static void reportSettingChange(boolean enabled) {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String string = enabled ? StringDecoder.decode(new byte[]{115, -60, 26, -78, 18, -37}, new byte[]{}) :
                StringDecoder.decode(new byte[]{36, 16, 80, 124, 121, 6}, new byte[]{});
        attachParams(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), string);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        if (enabled) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }

    public static void reportAppBackground() {
        JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
        currentStage = STAGE_3_0;
        // Once the end time is recorded, attachTiming includes the time since this event in every
        // later timed event.
        markEndTime();
    }

    public static void reportTimedStart() {
        // compareAndSet lets exactly one caller across threads win. Later calls return without
        // sending or changing the stage.
        if (timedStartReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            attachTiming(jsonObject);
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_4_1;
        }
    }

    public static void reportTimedStop() {
        if (timedStartReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            attachTiming(jsonObject);
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_4_2;
        }
    }

    public static void reportToggleOn(boolean enabled) {
        if (toggleReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            attachTiming(jsonObject);
            try {
                // Adds the caller's boolean under a decoded key, after the timing values. A
                // JSONException is printed and the event is still sent without that field.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_5_1;
        }
    }

    public static void reportToggleOff(boolean enabled) {
        if (toggleReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            attachTiming(jsonObject);
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_5_2;
        }
    }

    /**
     * 仅上报一次（与 reportFirstRun 共用标志）
     */
    public static void reportFirstLaunch() {
        if (firstRunReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_6_0;
        }
    }

    /**
     * 仅上报一次（与 reportFirstLaunch 共用标志）
     */
    public static void reportFirstRun() {
        if (firstRunReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            currentStage = STAGE_6_0;
        }
    }

    /**
     * 仅上报一次；阶段已达到 6 及以上时不再上报
     */
    public static void reportFeedback(String feedback) {
        // Checked before the once-flag, so a call made at stage 6.0 or 7.0 leaves feedbackReported
        // unset. For example, after reportFirstRun sets 6.0 it returns here, while at 5.2 it
        // continues.
        if (currentStage >= STAGE_6_0) {
            return;
        }
        if (feedbackReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
            attachTiming(jsonObject);
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), feedback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(reportTag, jsonObject);
            // 7.0 is at or above 6.0, so any later call also returns at the first check.
            currentStage = STAGE_7_0;
        }
    }

    /**
     * Each event starts with three fields. A JSONException is printed and the partly filled object
     * is still returned, so callers never receive null.
     */
    private static JSONObject buildEvent(String eventName, int eventPriority) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventPriority);
            // Goes through loadCachedFlag, so AppPrefs is consulted only while the cached value is
            // still null, normally on the first event.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns quietly on a null object. Any exception while putting a field is printed and not
     * propagated, so the caller still sends the event.
     */
    private static void attachParams(JSONObject jsonObject, String paramKey, String paramValue) {
        if (jsonObject == null) {
            return;
        }
        try {
            // TextUtils.isEmpty treats null and "" alike, so either one skips that field without
            // failing.
            if (!TextUtils.isEmpty(paramKey)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), paramKey);
            }
            if (!TextUtils.isEmpty(paramValue)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), paramValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds up to two elapsed-millisecond fields computed from a single current-time reading, so
     * both use the same instant.
     */
    private static void attachTiming(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            long currentTime = System.currentTimeMillis();
            // For example, with startTime 1000 and the current time 4000, the value stored is
            // 3000.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - startTime);
            if (endTime > 0) {
                // With endTime 2500 and the same current time 4000, the value stored is 1500. The
                // field is left out entirely until reportAppBackground has run.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the flag from AppPrefs once, then reuses it. Later changes in AppPrefs are not seen by
     * events built afterwards.
     */
    private static boolean loadCachedFlag() {
        if (cachedVipFlag == null) {
            cachedVipFlag = AppPrefs.getInstance().checkStateChanged();
        }
        return cachedVipFlag;
    }

    public static void markStartTime() {
        // Logging and storing use separate currentTimeMillis calls, so the logged value may differ
        // slightly from the stored startTime.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        startTime = System.currentTimeMillis();
    }

    public static void markEndTime() {
        // Same pattern as markStartTime. Calling it again moves endTime forward, which shortens
        // the second elapsed value in later events.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        endTime = System.currentTimeMillis();
    }
}
