// Stands in for Sensors Analytics' SensorsDataAPI (SDK not served): records each tracked event with its
// properties (super properties merged in) and the user profile in memory, so a test can read them.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps events and the profile in memory and never sends anything to a server as the library does;
 * getEvents and clearRecords are test hooks that the library lacks.
 */
public class SensorsDataAPI {

    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final String distinctId;

        Event(String name, JSONObject properties, String distinctId) {
            this.name = name;
            this.properties = properties;
            this.distinctId = distinctId;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<Event> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SAConfigOptions options;
    private boolean dataCollect = true;
    private boolean installTracked;
    private String distinctId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.options = options;
            INSTANCE.dataCollect = !options.dataCollectDisabled;
        }
        return INSTANCE;
    }

    public synchronized void enableDataCollect() {
        dataCollect = true;
    }

    public synchronized void identify(String id) {
        distinctId = id;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!dataCollect) {
            return;
        }
        JSONObject all = new JSONObject();
        try {
            merge(superProperties, all, true);
            if (properties != null) {
                merge(properties, all, true);
            }
        } catch (JSONException ignored) {
        }
        events.add(new Event(eventName, all, distinctId));
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(properties, superProperties, true);
        } catch (JSONException ignored) {
        }
    }

    /** Tracks the install event once per app process. */
    public synchronized void trackInstallation(String eventName) {
        // installTracked resets only on clearRecords or in a new process, whereas the library
        // records the install once per install in storage.
        if (!installTracked && dataCollect) {
            installTracked = true;
            track(eventName, null);
        }
    }

    public synchronized void profileSet(JSONObject properties) {
        try {
            merge(properties, profile, true);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        try {
            merge(properties, profile, false);
        } catch (JSONException ignored) {
        }
    }

    /** Lets the page's JS send its events through the app (the H5 bridge). */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
        // isSupportJellyBean and enableVerify are ignored here, whereas the library's H5 bridge
        // takes them into account.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sensorsdata_track(String event) {
                try {
                    JSONObject json = new JSONObject(event);
                    track(json.optString("event"), json.optJSONObject("properties"));
                } catch (JSONException ignored) {
                }
            }
        }, "SensorsData_APP_JS_Bridge");
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject getProfile() {
        return profile;
    }

    public synchronized SAConfigOptions getConfigOptions() {
        return options;
    }

    public synchronized void clearRecords() {
        events.clear();
        installTracked = false;
    }

    private static void merge(JSONObject from, JSONObject to, boolean overwrite) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            if (overwrite || !to.has(key)) {
                to.put(key, from.get(key));
            }
        }
    }
}
