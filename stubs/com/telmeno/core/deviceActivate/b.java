// Stand-in for the ad SDK's (com.telmeno.core, not served) attribution reporter (obfuscated name `b`): a(sourceId,
// value) sends one eCPM / ARPU / count value of a tracker to the backend host (HostSettings) as a JSON POST and
// keeps the last value sent per source.
package com.telmeno.core.deviceActivate;

import com.syvetor.business.net.HostSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class b {
    public static final String PATH = "deviceActivate/source/report";
    private static final b INSTANCE = new b();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Map<Integer, String> sent = new ConcurrentHashMap<>();

    public static b a() {
        return INSTANCE;
    }

    /** Sends the value of one source; returns whether the server took it. */
    public boolean a(int sourceId, String value) {
        try {
            JSONObject body = new JSONObject().put("sourceId", sourceId).put("value", value);
            Request request = new Request.Builder().url(HostSettings.getInstance().getHost() + PATH)
                    .post(RequestBody.create(JSON, body.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    sent.put(sourceId, value);
                    return true;
                }
            }
        } catch (IOException | IllegalArgumentException | JSONException e) { // no host set, or not reached
            return false;
        }
        return false;
    }

    /** The last value the server took for a source, or null. */
    public String b(int sourceId) {
        return sent.get(sourceId);
    }
}
