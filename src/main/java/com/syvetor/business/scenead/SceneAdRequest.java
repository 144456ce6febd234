package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * A scene-ad request: its type picks the handler, its data holds the handler's parameters.
 */
public class SceneAdRequest {
    public String type;
    public JSONObject data;
}
