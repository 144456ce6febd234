/*
 * Drives JSON requests through Volley against a LoopbackServer whose address setUp stores as the
 * HostSettings host. Each test sends one request, either by type through ApiRequester or as a
 * ServerJsonRequest added to the default queue. It then waits in await() until the success or
 * error listener has filled its reference. Volley hands results to the main looper, so await idles
 * it between sleeps.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.LoopbackServer;
import unnamed.ApiRequester;

/** JSON requests over Volley (ApiRequester as the client): answer, a GET without a body, server error, server down. */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonRequestTest {
    /**
     * Filled by the success listener; together with error it ends the wait, and both start null in
     * each new test instance.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    private void send(int type) throws Exception {
        // The listeners are method references that store whichever result arrives.
        ApiRequester.getInstance().sendRequestWithType(type, answer::set, error::set);
        await();
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms each round; on timeout it
     * returns quietly and the test's asserts fail instead.
     */
    private void await() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void signedRequestReachesTheServerAndItsAnswerTheListener() throws Exception {
        send(7);
        assertNotNull(answer.get());
        // The answer's nested object reports seq 1.
        assertEquals(1, answer.get().getJSONObject("").getInt("seq"));
        LoopbackServer.Received request = LoopbackServer.requests().get(0);
        assertEquals("POST", request.method);
        // the hidden keys are all "": the type put last is what the wrapped body keeps
        assertEquals(7, ((JSONObject) request.json).getJSONObject("").getInt(""));
    }

    @Test
    public void getWithoutABodyGetsItsAnswer() throws Exception {
        // A GET built directly with a null body and aimed at the server's get path, bypassing
        // ApiRequester.
        RequestQueues.getDefaultQueue(RuntimeEnvironment.getApplication()).add(new ServerJsonRequest(
                Request.Method.GET, LoopbackServer.baseUrl() + "get", null, answer::set, error::set));
        await();
        assertNotNull(answer.get());
        assertEquals("GET", LoopbackServer.requests().get(0).method);
    }

    @Test
    public void errorStatusEndsInCommonServerErrorAndToastsCode4() throws Exception {
        // The next request is rejected with code 4, which shows up both as the error's code and as
        // the toast text.
        LoopbackServer.rejectNext(4);
        send(1);
        assertTrue(error.get() instanceof CommonServerError);
        assertEquals(4, ((CommonServerError) error.get()).getErrorCode());
        assertEquals("4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownRunsTheFailurePath() throws Exception {
        // Stopped before sending, so the connection fails and Volley's own error arrives instead
        // of CommonServerError; tearDown stops the server again.
        LoopbackServer.stop();
        send(1);
        assertNotNull(error.get());
        assertFalse(error.get() instanceof CommonServerError);
    }
}
