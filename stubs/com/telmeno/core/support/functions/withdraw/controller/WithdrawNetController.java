// Stand-in for the ad SDK's withdraw client (com.telmeno.core.support.functions.withdraw): coin detail and history
// queries, and withdraw requests, as JSON posts to the SDK host (the loopback stand-in server).
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getUrlPath() {
        return "withdraw/";
    }

    public void queryCoinDetail(String categoryId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("coinDetail", params(categoryId), listener, errorListener);
    }

    public void queryCoinHistory(String categoryId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("coinHistory", params(categoryId), listener, errorListener);
    }

    public void submitWxWithdraw(String categoryId, String withdrawValue, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        post("wxWithdraw", put(params(categoryId), "withdrawValue", withdrawValue), listener, errorListener);
    }

    public void submitWithdraw(int withdrawType, String categoryId, String withdrawValue,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = put(params(categoryId), "withdrawValue", withdrawValue);
        post("withdraw", put(params, "withdrawType", withdrawType), listener, errorListener);
    }

    private static JSONObject params(String categoryId) {
        return put(new JSONObject(), "categoryId", categoryId);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void post(String fun, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl(fun)).json(params).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
    }
}
