/*
 * Turns ad lifecycle events into a JSON body and hands it to ThirdPartyStatistics for upload. Each
 * public report method tags its event with a module code from 0 to 5 and goes through reportEvent
 * or straight into buildEvent. buildEvent gathers the ad id, name, channel, status, scene data,
 * caller key-values, the user's city and the configured show and click counts. uploadEvent then
 * maps the module code to an event name, drops events that get no name, and lifts the nested extra
 * object's entries to the top level. One lazily created instance holds the application context and
 * an AdReportRequest, which sendRequest uses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * reporter, not a half-initialised one.
     */
    private static volatile AdEventReporter instance;
    /**
     * Always the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private Context context;
    private AdReportRequest reportRequest;

    private AdEventReporter(Context context) {
        this.context = context.getApplicationContext();
        reportRequest = new AdReportRequest(context.getApplicationContext());
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored. A null context on that first call throws from the constructor; the Throwable is
     * rethrown unchanged.
     */
    public static AdEventReporter getInstance(Context context) {

        long startTime = System.currentTimeMillis();
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both passed the outer check from building two reporters.
        if (instance == null) {
            try {
                synchronized (AdEventReporter.class) {
                    if (instance == null) {
                        instance = new AdEventReporter(context);
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis()-startTime;
                if (elapsed > 1679640956281L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
                }
                throw e;
            }
        }
        // Reads the volatile field once, so the returned value is the same one that was checked.
        AdEventReporter current = instance;
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
        return current;
    }

    /**
     * Show events use module 0 and take the ad id from adRequest, so adRequest must be non-null.
     * It also supplies the scene id and source.
     */
    public void reportAdShow(SceneAdRequest adRequest, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adRequest.getAdId(), adTypeName, adChannel, adReportStatus, 0, adRequest, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * This overload skips reportEvent so that eventExtra reaches buildEvent. Its entries go into
     * the nested extra object and end up as top-level keys after uploadEvent flattens it.
     */
    public void reportAdShow(SceneAdRequest adRequest, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal, Map<String, Object> eventExtra) {

        long startTime = System.currentTimeMillis();
        buildEvent(adRequest.getAdId(), adTypeName, adChannel, adReportStatus, 0, adRequest, reportKeyVal, eventExtra);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Click events use module 1 and otherwise follow the same path as reportAdShow.
     */
    public void reportAdClick(SceneAdRequest adRequest, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adRequest.getAdId(), adTypeName, adChannel, adReportStatus, 1, adRequest, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    public void reportAdClick(SceneAdRequest adRequest, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal, Map<String, Object> eventExtra) {

        long startTime = System.currentTimeMillis();
        buildEvent(adRequest.getAdId(), adTypeName, adChannel, adReportStatus, 1, adRequest, reportKeyVal, eventExtra);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Load events use module 2 and carry no scene request. uploadEvent has no event name for
     * module 2, so the body is built but not uploaded.
     */
    public void reportAdLoad(String adTypeId, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adTypeId, adTypeName, adChannel, adReportStatus, 2, null, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Fill events use module 3 and carry no scene data.
     */
    public void reportAdFill(String adTypeId, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adTypeId, adTypeName, adChannel, adReportStatus, 3, null, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Close events use module 4 and carry no scene data.
     */
    public void reportAdClose(String adTypeId, String adTypeName, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adTypeId, adTypeName, adChannel, adReportStatus, 4, null, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956281L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Error events use module 5. The caller passes no ad type name; a fixed decoded name is sent
     * in its place.
     */
    public void reportAdError(String adTypeId, String adChannel, int adReportStatus, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        reportEvent(adTypeId, StringDecoder.decode(new byte[]{}, new byte[]{}), adChannel, adReportStatus, 5, null, reportKeyVal);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Passes a null eventExtra, so buildEvent starts a fresh map holding only the city.
     */
    private void reportEvent(String adTypeId, String adTypeName, String adChannel, int adReportStatus, int adReportModule, SceneAdRequest adRequest, Map<String, Object> reportKeyVal) {

        long startTime = System.currentTimeMillis();
        buildEvent(adTypeId, adTypeName, adChannel, adReportStatus, adReportModule, adRequest, reportKeyVal, null);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Fields are written in a fixed order, so later puts win on any key clash. Fixed fields come
     * first, then scene data, then caller key-values, then the extra object, then counters.
     */
    private void buildEvent(String adTypeId, String adTypeName, String adChannel, int adReportStatus, int adReportModule, SceneAdRequest adRequest, Map<String, Object> reportKeyVal, Map<String, Object> eventExtra) {

        long startTime = System.currentTimeMillis();
        JSONObject eventJson = new JSONObject();
        try {

            // A non-numeric or null id is sent as -1. For example, "1024" becomes 1024, while
            // "abc" or null makes parseInt throw, leaving -1.
            int adTypeIdInt = -1;
            try {
                adTypeIdInt = Integer.parseInt(adTypeId);
            } catch (Exception e) {
            }
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adTypeIdInt);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adTypeName);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adReportModule);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adChannel);
            // Only positive statuses are sent as text: status 3 becomes "3", while 0 or a negative
            // status becomes an empty string.
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adReportStatus > 0 ? String.valueOf(adReportStatus) : "");
            // Picks one of two fixed values depending on whether adTypeName equals a fixed name.
            // TextUtils.equals treats two nulls as equal and does not throw on null.
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(adTypeName, StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only show and click pass a request, so only their events carry scene id and source.
            if (adRequest != null) {
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getSceneId());
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getSceneSource());
            }
            // Caller entries go in after the fixed fields, so a caller key equal to a fixed key
            // replaces that value.
            if (reportKeyVal != null) {
                for (Map.Entry<String, Object> en : reportKeyVal.entrySet()) {
                    eventJson.put(en.getKey(), en.getValue());
                }
            }
            // When the caller supplies eventExtra, the city entry below is written into the
            // caller's own map.
            if (eventExtra == null) {
                eventExtra = new HashMap<String, Object>();
            }
            WxUserLoginResult wxUserLoginResult = ServiceManager.getService(IUserService.class).getWxUserInfo();
            // With no logged-in WeChat user info, the city is null.
            String city = wxUserLoginResult != null ? wxUserLoginResult.getCurrentCity() : null;
            eventExtra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);

            // Built after the city is added, so the nested object includes it.
            JSONObject ext = new JSONObject(eventExtra);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);


            // Counters are added only when greater than zero; a zero count leaves its key out.
            ISdkConfigService sdkConfigService = ServiceManager.getService(ISdkConfigService.class);
            int showTimes = sdkConfigService.getAdShowTimes(context);
            if (showTimes > 0) {
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showTimes);
            }
            int clickTimes = sdkConfigService.getAdClickTimes(context);
            if (clickTimes > 0) {
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so an event is reported even if building it stopped partway.
        uploadEvent(eventJson, adReportModule);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Module codes 0, 1, 3, 4 and 5 each map to an event name. Module 2 and any other code leave
     * the name null, and the method returns without uploading.
     */
    private void uploadEvent(JSONObject body, int adReportModule) {

        long startTime = System.currentTimeMillis();
        String eventName = null; // hidden event names are all "" now: only "no event" (null) stops the upload
        switch (adReportModule) {

            case 0:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                break;
        }
        // Null is the only stop condition; any name that was set, whatever its value, lets the
        // upload go ahead.
        if (eventName == null) {
            long elapsed = System.currentTimeMillis()-startTime;
            if (elapsed > 1679640956282L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
            }
            return;
        }
        // move the nested extra object's entries up to the top level
        JSONObject ext = body.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The nested copy is removed before its entries are copied up. Extra keys that match
        // existing top-level keys overwrite them.
        if (ext != null) {
            body.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> extIter = ext.keys();
                while (extIter.hasNext()) {
                    String extKey = extIter.next();
                    body.put(extKey, ext.opt(extKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Receives the flattened body: caller key-values and extras sit beside the fixed fields.
        ThirdPartyStatistics.getInstance().execUpload(context, eventName, body);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * A null error message is concatenated as the text "null" rather than throwing.
     */
    private static void logVolleyError(VolleyError error) {

        long startTime = System.currentTimeMillis();
        AppLog.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Logs only a fixed message; the response content is not written out.
     */
    private static void logResponse(JSONObject response) {

        long startTime = System.currentTimeMillis();
        AppLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }

    /**
     * Forwards all four strings and the flag unchanged to AdReportRequest.sendEvent, with
     * callbacks that log a response or a Volley error.
     */
    public void sendRequest(int flag, String first, String second, String third, String fourth) {

        long startTime = System.currentTimeMillis();
        reportRequest.sendEvent(flag, first, second, third, fourth, (response) -> {
            logResponse(response);
        }, (error) -> {
            logVolleyError(error);
        });
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
    }
}
