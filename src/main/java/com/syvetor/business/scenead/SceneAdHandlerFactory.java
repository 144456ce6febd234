/*
 * Picks a SceneAdHandler for a request and starts scene ads from a type value. createHandler
 * compares request.type against three decoded constants and returns a new JSON, default or URL
 * handler. launchSceneAd routes to an ARouter destination with the type packed into JSON, then
 * records a Sensors Analytics event.
 */
package com.syvetor.business.scenead;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdHandlerFactory {
    public SceneAdHandler createHandler(SceneAdRequest request) {
        if (request != null && request.type != null) {
            String type = request.type;
            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return new JsonSceneAdHandler();
            } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return new DefaultSceneAdHandler();
            } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return new UrlSceneAdHandler();
            }
        }
        // A null request, null type or unmatched type gives null, so callers must check before
        // calling handle.
        return null;
    }

    /**
     * 启动通用广告
     */
    public static void launchSceneAd(String typeValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), typeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Navigation runs even if building the JSON failed; the passed string is then the empty
        // object {}.
        ARouter.getInstance().build( StringDecoder.decode(new byte[]{}, new byte[]{}) )
                .withString( StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}) )
                .withString( StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.toString() )
                .navigation();

        JSONObject data = new JSONObject();
        try {
            data.put(StatisticsKeys.SCENE_AD_TYPE, typeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
    }
}
