/*
 * Single process-wide manager for loading HudongAdItem ads and firing one-off GET requests.
 * loadHdAd sends a click code through the HdAdHttpClient it owns and parses one field of the JSON
 * reply into an HdAdBean with fastjson. If the bean has a jump protocol, it wraps the bean in a
 * HudongAdItem for the listener; each failure path goes through notifyFailure. sendRequest treats
 * its argument as a URL and only logs the outcome. Listener callbacks are handed to
 * ThreadUtils2.runOnMainThreadNow.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;
import com.telmeno.core.base.net.NetRequestQueue;
import com.telmeno.core.common.HdAdBean;

import org.json.JSONObject;

public class HdAdManager {
    private final static String logTag = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile HdAdManager instance;
    private Context context;
    private final HdAdHttpClient requester;

    /**
     * Keeps the application context, so the singleton does not hold whatever Activity the first
     * caller passed. The HTTP client is built from that same context.
     */
    private HdAdManager(Context context) {
        this.context = context.getApplicationContext();
        requester = new HdAdHttpClient(this.context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static HdAdManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (HdAdManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a manager.
                if (instance == null) {
                    instance = new HdAdManager(context);
                }
            }
        }
        HdAdManager retValue = instance ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * postData is the request URL, not a body, and null or empty input sends nothing. The request
     * is queued on NetRequestQueue with method 0 (Volley's GET) and an empty JSON object.
     */
    public void sendRequest(String postData) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(postData)) {
            long timeCost = (System.currentTimeMillis() - startTime);
            if(timeCost > 1679640955745L){
                System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        NetRequestQueue.getInstance(this.context).addRequest(new JsonObjectRequest(0, postData, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                handleResponse(response);

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // The response content is not read; only a fixed decoded message is logged, and no
            // caller is notified.
            public void handleResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                // Errors are only logged, with Volley's message appended to a decoded prefix.
                AppLog.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}), (StringDecoder.decode(new byte[]{},new byte[]{}) + error.getMessage()));

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955745L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        }));

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Results reach only listener, so with a null listener a success is silent and failures are
     * only logged.
     */
    public void loadHdAd(String clickCode, final AdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        requester.postRequest(clickCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                handleResponse(response);
                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                // optString gives an empty string when the decoded key is missing, and the null
                // check below rejects any parse that yields no bean.
                HdAdBean hdAdBean = JSON.parseObject(jsonObject.optString(StringDecoder.decode(new byte[]{},new byte[]{})), HdAdBean.class);
                if (hdAdBean == null) {
                    notifyFailure(listener, StringDecoder.decode(new byte[]{},new byte[]{}));

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640955744L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return;
                }

                // A bean without a jump protocol counts as a failure, so onAdLoaded is reached
                // only with a non-empty jump protocol.
                if (TextUtils.isEmpty(hdAdBean.getJumpProtocol())) {
                    notifyFailure(listener, StringDecoder.decode(new byte[]{},new byte[]{}));

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640955744L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return;
                }
                // With a null listener, a valid bean is dropped without any log.
                if (listener!= null) {
                    ThreadUtils2.runOnMainThreadNow(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Both hdAdBean and listener are captured by the runnable, so they
                            // must stay effectively final; the item is built only when the
                            // runnable runs.
                            HudongAdItem ad = new HudongAdItem(hdAdBean, listener);
                            listener.onAdLoaded(ad);

                            long timeCost = (System.currentTimeMillis() - startTime);
                            if(timeCost > 1679640955743L){
                                System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }
                        }
                    });
                }

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                // Network failures reach the listener with Volley's message, which may be null.
                notifyFailure(listener, error.getMessage());

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Always logs msg. Only for a non-null listener does it hand onAdError, with the same msg, to
     * ThreadUtils2.runOnMainThreadNow.
     */
    private void notifyFailure(final AdInteractionListener l, final String msg) {
        long startTime = System.currentTimeMillis();
        AppLog.logInfo(null, msg);
        if (l == null) {
            long timeCost = (System.currentTimeMillis() - startTime);
            if(timeCost > 1679640955745L){
                System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        ThreadUtils2.runOnMainThreadNow(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                l.onAdError(msg);

                long timeCost = (System.currentTimeMillis() - startTime);
                if(timeCost > 1679640955744L){
                    System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640955745L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

}
