/*
 * Network controller for one endpoint. getUrlPath gives BaseNetController a decoded path.
 * postRequest appends a click code to a decoded prefix, expands it with the inherited getUrl, and
 * sends it through the inherited request builder. Results go to the Volley listeners the caller
 * passes in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

public class HdAdHttpClient extends BaseNetController {
    /**
     * Protected, so only subclasses and same-package code such as HdAdManager can create it.
     */
    protected HdAdHttpClient(Context context) {
        super(context);
    }

    @Override
    protected String getUrlPath() {
        long startTime = System.currentTimeMillis();
        String retValue = StringDecoder.decode(new byte[]{},new byte[]{}) ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Sends method code 0 with an empty JSON object as its body. clickCode is appended to the
     * prefix exactly as given, so any escaping it needs must already be done.
     */
    protected void postRequest(final String clickCode,
                               Response.Listener<JSONObject> responseListener,
                               Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{},new byte[]{})+clickCode);
        JSONObject json = new JSONObject();
        requestBuilder().url(url).json(json).success(responseListener).fail(errorListener).method(0).build().request();

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

}
