/*
 * Network client on top of BaseNetClient for ad reporting. It supplies a service name to the base
 * class and can POST a JSON body to a URL built from two fixed parts, passing the caller's success
 * and failure listeners to the request. AdEventReporter owns one instance, created with the
 * application context, and calls sendEvent through sendRequest.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONObject;

public class AdReportRequest extends BaseNetClient {
    private final String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected AdReportRequest(Context context) {
        super(context);
    }

    /**
     * The base class uses this name when building service URLs.
     */
    @Override
    protected String getServiceName() {

        long startTime = System.currentTimeMillis();
        String serviceName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
        return serviceName;
    }

    protected void postJson(JSONObject jsonObject, Response.Listener<JSONObject> success, Response.ErrorListener failure) {

        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The builder sends the body as JSON with Volley method code 1, which is POST. The
        // listeners are called by the request queue, not by this method.
        requestBuilder()
                .url(url)
                .json(jsonObject)
                .success(success)
                .fail(failure)
                .method(1)
                .build()
                .request();
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    protected void sendEvent(int flag, String first, String second, String third, String fourth, Response.Listener<JSONObject> success, Response.ErrorListener failure) {

        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }
}
