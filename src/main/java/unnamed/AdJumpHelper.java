/*
 * Turns an ad click payload, given as a JSON string, into app actions, and builds the intent
 * extras and JSON that go with it. processPayload first applies shared side effects from an
 * optional nested object: it records a target URL, reports a statistics value, and may start an
 * activity class it gets from elsewhere. It then offers the raw payload to two static methods,
 * looked up by reflection when the class loads, in order. Only if neither returns true does it go
 * to ChainDispatcher's handler chain. The other helpers put strings onto an Intent or build a
 * two-field JSON string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class AdJumpHelper {

    /**
     * Set once in the static block and left null when the class or method cannot be found, in
     * which case callers skip it. Both methods are looked up as public (Context, String) methods
     * and invoked with a null receiver, so they must be static.
     */
    private static Method handleMethod;
    private static Method fallbackMethod;

    static {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}) ,Context.class , String.class);
        } catch (Exception e){
            handleMethod = null;
        }
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fallbackMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),Context.class , String.class);
        } catch (Exception e){
            fallbackMethod = null;
        }
    }

    public static void processPayload(Context context, String payload) {
        long currentTimeMillis = System.currentTimeMillis();
        /**
         * 跳转之前通用化，做一些统一的行为
         */
        try {
            // Any failure in this block, including a payload that is not valid JSON, is caught and
            // ignored, so the dispatch steps below still run with the raw payload.
            JSONObject json = new JSONObject(payload);
            JSONObject ext = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(ext != null){
                String targetUrl = ext.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(!TextUtils.isEmpty(targetUrl)){
                    com.telmeno.core.adcore.core.j.k(targetUrl);
                }

                com.telmeno.core.statistics.StatisticsReporter.d(ext.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                // Defaults to false when the key is missing. The activity starts only when the
                // flag is true and a class is available. FLAG_ACTIVITY_NEW_TASK lets the start
                // work from a Context that is not an Activity.
                boolean needLaunch = ext.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                if(needLaunch && com.telmeno.core.adcore.core.j.b() != null && com.telmeno.core.adcore.core.j.b().aV() != null){
                    Intent intent = new Intent(context, com.telmeno.core.adcore.core.j.b().aV());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
        }

        // Handlers run in a fixed order: handleMethod, then fallbackMethod, then the chain, and
        // the first to return true stops the rest. An exception from an invoked method, or a null
        // result, leaves handled false, so the next step still gets the payload.
        boolean handled = false;
        try {
            if (handleMethod != null) {
                handled = (boolean) handleMethod.invoke(null, context, payload);
            }
        } catch (Exception e) {
        }

        if (!handled) {
            try {
                if (fallbackMethod != null) {
                    handled = (boolean) fallbackMethod.invoke(null, context, payload);
                }
            } catch (Exception e) {
            }
        }

        if (!handled) {
            // The chain's boolean result is not used, so a payload that no handler accepts ends
            // here with no further action.
            ChainDispatcher.dispatch(context, payload);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies one string field of extra onto the intent. optString does not return null, so the
     * extra is set even when the field is absent. Nothing happens when either argument is null.
     */
    public static void putJsonExtra(Intent intent, JSONObject extra) {
        long currentTimeMillis = System.currentTimeMillis();
        if (intent != null && extra != null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))); }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * webUrl is required: a null intent or an empty webUrl leaves the intent unchanged. firstUrl
     * is optional and is added only when non-empty.
     */
    public static void putStringExtras(Intent intent, String webUrl, String firstUrl) {
        long currentTimeMillis = System.currentTimeMillis();
        if (intent == null || TextUtils.isEmpty(webUrl)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955934L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webUrl);
        if (!TextUtils.isEmpty(firstUrl)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), firstUrl);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * trackurl must be the text of a JSON object, because it is nested as an object, not as a
     * string. If it does not parse, the stack trace is printed and the result still holds the
     * field put first.
     */
    public static String buildJson(String downloadURL, String trackurl) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadURL);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(trackurl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
