/*
 * A Volley JSON request that checks the server's own status fields before handing the body to the
 * listener. Responses are parsed into a JSONObject, then deliverResponse routes them through
 * handleResponse. That method passes success to the listener and turns a failed status into a
 * CommonServerError. Each request gets one attempt with a ten-second timeout, and the body text is
 * kept for error and crash logs.
 */
package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileIoUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.crashreport.CrashLogger;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppLog;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Logger;

public class ServerJsonRequest extends JsonObjectRequest {

    private String url;
    private String requestBody;

    /**
     * Same value as Volley's Request.Method.POST.
     */
    public static final int METHOD_POST = 1;

    public ServerJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // With no method given, JsonObjectRequest uses POST when a body is passed and GET when it
        // is null.
        super(url, jsonRequest, listener, errorListener);

        this.url = url;
        requestBody = jsonRequest == null ? new JSONObject().toString() : jsonRequest.toString();
        // Only the local copy changes, so the log line prints {} instead of failing on null; the
        // parent already received the original value.
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        AppLog.logPlain(jsonRequest.toString());
        initRetryPolicy();
    }

    /**
     * 创建使用备用地址的请求
     */
    public static ServerJsonRequest createAlternateUrlRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, jsonRequest, listener, errorListener);
        request.setUseAlternateUrl(true);
        return request;
    }

    public ServerJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        requestBody = jsonRequest == null ? new JSONObject().toString() : jsonRequest.toString();
        initRetryPolicy();
    }

    private void initRetryPolicy() {
        // A 10,000 ms timeout, zero retries and no backoff: a timeout fails the request after its
        // single attempt.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 0.0F);
        setRetryPolicy(retryPolicy);
    }

    private boolean useAlternateUrl = false;

    public void setUseAlternateUrl(boolean useAlternateUrl) {
        this.useAlternateUrl = useAlternateUrl;
    }

    @Override
    public String getBodyContentType() {
        if (useAlternateUrl) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        }

        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = FileIoUtils.decodeBytesToText(response.data);
            // Any failure, in decoding the bytes or in parsing the JSON, becomes a ParseError and
            // reaches deliverError.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public static CommonServerError createServerError(String url, String requestBody, JSONObject rootResponse, JSONObject data, int status) {
        // A missing code reads as 0; code 4 also shows the message as a toast.
        int errCode = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errMessage = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (errCode == 4) {
            ToastUtils.show(AppDialogHelper.getApplication(), errMessage);
        }
        // The error text is a prefix plus the whole response; status, code and message are copied
        // onto the error, and the crash logger receives url, body and response.
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + rootResponse.toString());
        error.setStatus(status);
        error.setErrorCode(errCode);
        error.setMessage(errMessage);
        if (AppConfig.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode + "   " + errMessage + "   " + url);
        }
        CrashLogger.getInstance().logJson(url, requestBody, rootResponse);
        return error;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        handleResponse(response);
    }

    protected void handleResponse(JSONObject response) {
        try {
            AppLog.logPlain(response.toString());

            // Throws JSONException when the data object is missing, which ends in a ParseError and
            // skips the crash log below.
            JSONObject data = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String statusKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            int status = data.optInt(statusKey);
            String errCodeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Hidden keys that read alike (both empty) name one field: then the status alone decides.
            int errCode = errCodeKey.equals(statusKey) ? 0 : data.optInt(errCodeKey, 0);

            // Success needs status exactly 1 and no error code, and a missing status reads as 0,
            // which is a failure. For example, status 1 with code 0 reaches the listener, while
            // status 1 with code 3 yields a CommonServerError carrying 3.
            if (status == 1 && errCode == 0) {
                super.deliverResponse(response);
            } else {
                // Calling super skips this class's deliverError override, so its debug log is not
                // written for these errors.
                super.deliverError(createServerError(url, requestBody, response, data, status));
            }
            if (AppConfig.isDebug()) {
                int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (code > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + "   " + getUrl());
                }
            }

            // Runs after delivery on both the success and the failure path.
            CrashLogger.getInstance().logJsonIfSevere(url, requestBody, response);
        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Reached for Volley's own failures such as timeouts and parse errors. The listener is
        // told first; then, in debug builds, url, body and error are logged.
        super.deliverError(error);
        if (AppConfig.isDebug()) {
            String log = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            Logger.log((Object) log);
            CrashLogger.getInstance().logWarning(url, log);
        }
    }
}
