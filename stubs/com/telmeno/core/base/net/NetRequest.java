// Stands in for the ad SDK's (com.telmeno.core, not served) request builder: a Volley request that carries the
// signed common header; a JSON body gets a JSON answer, no body a text answer.
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NetRequest extends Request<Object> {
    public static final String HEADER = "phead";

    private final Context context;
    private final JSONObject json;
    private final Response.Listener<Object> listener;

    @SuppressWarnings("unchecked")
    private NetRequest(Builder builder) {
        super(builder.method, builder.url, builder.errorListener);
        this.context = builder.context;
        this.json = builder.json;
        this.listener = (Response.Listener<Object>) builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Puts the request on the SDK's queue. */
    public void request() {
        NetRequestQueue.getInstance(context).addRequest(this);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        JSONObject header = NetHeaderParams.create(context);
        try {
            header.put("timestamp", System.currentTimeMillis());
            header.put("sign", EncodeUtils.sign(header));
        } catch (Exception ignored) {
        }
        headers.put(HEADER, header.toString());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Object result = json == null ? text : new JSONObject(text);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject json;
        private int method = -1;
        private Response.Listener<?> listener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder success(Response.Listener<?> listener) {
            this.listener = listener;
            return this;
        }

        public Builder fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public NetRequest build() {
            if (method < 0) {
                method = json == null ? Method.GET : Method.POST;
            }
            return new NetRequest(this);
        }
    }
}
