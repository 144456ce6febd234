/*
 * Wraps a scene ad request into a JSON payload, a decoded key and value plus the request's data
 * when present, and passes its string form to AdJumpHelper.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdJumpHelper;

public class JsonSceneAdHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(request.data != null){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.data);
            }
            AdJumpHelper.processPayload(context.getApplicationContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
