package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

public class ApiRequest extends BaseNetController {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String endpointKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected ApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrlPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return urlPath;
    }

    void postJson(String phoneMd5, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneMd5);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            AppLog.logThrowable(logTag, e);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void postRecord(long timestamp, int type, int data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(endpointKey);
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            AppLog.logThrowable(logTag, e);
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
