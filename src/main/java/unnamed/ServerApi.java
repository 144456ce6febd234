/*
 * Posts one query to a backend and returns the reply as an ApiResponse through a RequestCallback.
 * The request object is filled in, serialized with fastjson, parsed again into an org.json object
 * for the request builder, and sent with method code 1 (Volley's POST). On success the reply is
 * bound back to ApiResponse with fastjson. Serialization, network and error paths all end at the
 * same callback, and getHost supplies this controller's own host.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi extends com.telmeno.core.base.net.BaseNetController {

    private static class InstanceHolder {
        private static final ServerApi instance = new ServerApi();
    }

    public static ServerApi getInstance() {
        long start = System.currentTimeMillis();
        ServerApi result = InstanceHolder.instance;
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    protected ServerApi() {
        super(com.telmeno.core.adcore.core.j.j());
    }

    @Override
    protected String getUrlPath() {
        long start = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    @Override
    protected String getHost() {
        long start = System.currentTimeMillis();
        String result = com.telmeno.core.base.net.NetUtils.f();
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * param goes into request.a and value into the a field of one QueryItem, so the list always
     * has exactly one entry.
     */
    public final void fetchInfo(String param,
                                   String value,
                                   final com.telmeno.core.base.net.RequestCallback<ApiResponse> callback) {
        long start = System.currentTimeMillis();
        try {
            final String requestUrl = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

            QueryRequest request = new QueryRequest();
            request.a = param;

            QueryRequest.QueryItem item = new QueryRequest.QueryItem();
            item.a = value;

            List<QueryRequest.QueryItem> list = new ArrayList<>();
            list.add(item);
            request.b = list;

            // Converts fastjson output to text and then to org.json because the request builder's
            // json method takes an org.json JSONObject.
            String reqJson = com.alibaba.fastjson.JSON.toJSONString(request);
            final JSONObject json = new JSONObject(reqJson);

            // context is the inherited field, set from j.j() in the constructor.
            final com.telmeno.core.base.net.NetRequest jsonObjectM = com.telmeno.core.base.net.NetRequest.newBuilder(context).url(requestUrl)
                    .json(json)
                    .method(1)
                    .success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseResult(callback, response);
                        }
                    })
                    .fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            deliverError(callback, error);
                        }
                    }).build();

            // Asynchronous: fetchInfo returns before either callback runs.
            jsonObjectM.request();

        } catch (JSONException e) {
            // Only JSONException is caught here; in that case no request is sent and the callback
            // gets the exception message.
            callback.onFail(e.getMessage());
        }
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Volley has already parsed the reply, so it is turned back into text for fastjson to bind
     * onto ApiResponse fields.
     */
    private static void parseResult(com.telmeno.core.base.net.RequestCallback<ApiResponse> callback, JSONObject response) {
        long start = System.currentTimeMillis();
        callback.onSuccess(JSON.parseObject(response.toString(), ApiResponse.class));
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The message passed to onFail may be null when the VolleyError has none.
     */
    private static void deliverError(com.telmeno.core.base.net.RequestCallback<ApiResponse> callback, VolleyError error) {
        long start = System.currentTimeMillis();
        callback.onFail(error.getMessage());
        if(System.currentTimeMillis() - start > 1679640956378L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
