// Stands in for the ad SDK's (com.telmeno.core, not served) cached statistics reporter: events wait in the
// StatRepository database (through the app's StatReporter2) and go up in batches as JSON POSTs to the
// statistics endpoint of the backend host (HostSettings). A batch that does not go through is queued again.
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.syvetor.business.net.HostSettings;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.StatConfig;
import unnamed.StatReporter;
import unnamed.StatReporter2;

public class StatCacheNetController implements StatReporter {
    public static final String PATH = "statistics/cache/upload";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final StatReporter2 reporter;

    public StatCacheNetController(Context context) {
        final StatReporter2[] self = new StatReporter2[1];
        reporter = new StatReporter2(new StatConfig() {
            @Override
            public void upload(JSONObject payload) {
                if (!post(payload)) {
                    self[0].enqueue(payload);
                }
            }
        });
        self[0] = reporter;
    }

    private static boolean post(JSONObject payload) {
        try {
            Request request = new Request.Builder().url(HostSettings.getInstance().getHost() + PATH)
                    .post(RequestBody.create(JSON, payload.toString())).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException | IllegalArgumentException e) { // no host set, or the server is not reached
            return false;
        }
    }

    @Override
    public void report(String event, JSONObject payload) {
        reporter.report(event, payload);
    }

    @Override
    public void flush() {
        reporter.flush();
    }
}
