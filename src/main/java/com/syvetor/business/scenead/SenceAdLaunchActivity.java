/*
 * Short-lived activity that turns its type and param fields, filled by the ARouter injector, into
 * a JSON payload for AdJumpHelper and then finishes at once.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AdJumpHelper;

public class SenceAdLaunchActivity extends BaseActivity {
    protected String type;

    protected String param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        // param is parsed as a JSON object with fastjson only when non-empty; malformed text makes
        // parseObject throw from onCreate.
        if(!TextUtils.isEmpty(param)) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JSONObject.parseObject(param));
        }
        AdJumpHelper.processPayload(getApplicationContext(),jsonObject.toString());
        finish();
    }
}
