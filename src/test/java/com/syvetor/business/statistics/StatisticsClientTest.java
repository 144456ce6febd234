package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.business.net.HostSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.LoopbackServer;

/**
 * Sends a statistics request with type -4 to a local loopback server and checks that the posted
 * JSON carries that type. Each test points HostSettings at the server, and tearDown stops the
 * server and resets the host so later tests do not reach a stopped server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsClientTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    @Test
    public void sendsTheTypeWithTheDeviceInfo() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // Only the success callback stores anything; an error leaves answer null, and the
        // assertNotNull after the 10 s loop then fails.
        StatisticsClient.Companion.getInstance().sendRequest(-4, answer::set, error -> { });
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(answer.get());
        // Reads the type back from the nested object in the first request the server recorded.
        JSONObject body = (JSONObject) LoopbackServer.requests().get(0).json;
        assertEquals(-4, body.getJSONObject("").getInt(""));
    }
}
