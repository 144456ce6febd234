/*
 * Sends two kinds of requests to a backend: one fetches a configuration object, the other reports
 * an event. Both build their address through getUrl, which joins the host from NetUtils.getHost,
 * the fixed path from getUrlPath and a per-call suffix. requestConfig takes one nested object out
 * of the reply and passes it to the caller's listener; a parse failure or a missing object goes to
 * the error listener instead. reportEvent only logs its outcome. All callers share one instance,
 * which is created on the first getInstance call.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventApi extends com.telmeno.core.base.net.BaseNetController {

    /**
     * Holder idiom: the JVM initializes this nested class on first access, so the instance is
     * built once, lazily, with no explicit locking.
     */
    private static class InstanceHolder {
        private static final EventApi instance = new EventApi();
    }

    public static EventApi getInstance() {
        long start = System.currentTimeMillis();
        EventApi result = InstanceHolder.instance;
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Passes the value from j.j() to the base controller; requestConfig gives the same value to
     * NetRequest.newBuilder.
     */
    protected EventApi() {
        super(com.telmeno.core.adcore.core.j.j());
    }

    @Override
    protected String getUrlPath() {
        long start = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    @Override
    protected String getUrl(String url) {
        long start = System.currentTimeMillis();
        String result = com.telmeno.core.base.net.NetUtils.getUrl(com.telmeno.core.base.net.NetUtils.getHost(), getUrlPath(), url);
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public void requestConfig(String type, Response.Listener<JSONObject> responseListener,
                                     Response.ErrorListener errorListener){
        long start = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so j.k() is used whenever j.l() is null or
        // empty.
        String channel = TextUtils.isEmpty(com.telmeno.core.adcore.core.j.l()) ? com.telmeno.core.adcore.core.j.k() :
                com.telmeno.core.adcore.core.j.l();
        // Only the relative suffix is built here: prefix, the value from j.b().T(), a separator,
        // then the channel. getUrl later puts host and path in front.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + com.telmeno.core.adcore.core.j.b().T() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        // A null or empty type leaves its segment out of the suffix entirely.
        if (!TextUtils.isEmpty(type)) {
            url += StringDecoder.decode(new byte[]{}, new byte[]{}) + type;
        }

        // The request is asynchronous, so requestConfig returns right after queueing it and both
        // listeners run later.
        com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j()).url(getUrl(url))
                .success((Response.Listener<String>) response -> handleResponse(responseListener, errorListener, response))
                .fail((Response.ErrorListener) error -> deliverError(errorListener, error))
                .build().request();
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Calls responseListener only when the body parses and holds the named object. Invalid JSON, a
     * missing key or a value that is not an object all end at the error listener with a
     * fixed-message VolleyError.
     */
    private static void handleResponse(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener,
                                       String response) {
        long start = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(response);
            // optJSONObject gives null both when the key is absent and when its value is not an
            // object, and both cases fall through to the error path.
            JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (data != null) {
                responseListener.onResponse(data);
                if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        } catch (JSONException ignored) {
            // malformed body is reported through the error listener below
        }
        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Passes the original VolleyError on unchanged, so the caller sees the network-level cause.
     */
    private static void deliverError(Response.ErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        errorListener.onErrorResponse(error);
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a JSON body from type, an optional env and group, then sends it with method code 1,
     * which is Volley's POST constant.
     */
    public void reportEvent(String type, String env, String group) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            // env is added only when it is non-empty; a null or empty env leaves the key out.
            if (!TextUtils.isEmpty(env)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), env);
            }
            // With org.json, putting a null group removes the key rather than storing a JSON null.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), group);

            // Uses the base class's requestBuilder rather than NetRequest.newBuilder, so it takes
            // whatever defaults the base applies.
            requestBuilder().url(url).json(json)
                    .success((Response.Listener<JSONObject>) obj -> onReportSuccess(obj))
                    .fail((Response.ErrorListener) error -> onReportError(error))
                    .method(1)
                    .build().request();
        } catch (Exception e) {
            // A JSONException from put, such as one caused by a null key, is printed and
            // swallowed, so the caller gets no signal and no request is sent.
            e.printStackTrace();
        }
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The reply body is ignored; success only produces a log entry.
     */
    private static void onReportSuccess(JSONObject obj) {
        long start = System.currentTimeMillis();
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Appends the error message, which may be null, to a fixed log text.
     */
    private static void onReportError(VolleyError e) {
        long start = System.currentTimeMillis();
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        if(System.currentTimeMillis() - start > 1679640956021L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
