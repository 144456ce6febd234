/*
 * Runs each server client against the loopback server, set as the host, and checks what the server
 * recorded and what reached the caller. Each test fires one request, then calls await, which pumps
 * the main looper until a listener fills its AtomicReference. received reads the body as the
 * server decoded it. setUp starts the server and points HostSettings at it; tearDown stops it and
 * sets the host back to "".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.net.HostSettings;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.RequestCallback;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import server.LoopbackServer;

/** The app's server clients against the loopback server: what arrives there, and what reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    /**
     * Filled by whichever callback runs first; AtomicReference makes a write from another thread
     * visible to await's polling.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    /**
     * Method references, so any success or error only stores its value for the test to inspect.
     */
    private final Response.Listener<JSONObject> listener = answer::set;
    private final Response.ErrorListener errorListener = error::set;
    private Context context;
    private String base;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        base = LoopbackServer.start();
        HostSettings.getInstance().setHost(base);
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // Restoring the empty host keeps later tests from reaching a stopped server.
        HostSettings.getInstance().setHost("");
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so that callbacks
     * delivered there run. It stops early on an error too, and the assertion then fails with that
     * error in its message.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer; error " + error.get(), answer.get());
    }

    private static JSONObject received(int index) {
        // The index is the order in which requests reached the server; json is the body as the
        // server parsed it.
        return (JSONObject) LoopbackServer.requests().get(index).json;
    }

    @Test
    public void vipGiftRequesterSendsAnLzCompressedPayload() throws Exception {
        VipGiftRequester.getInstance().requestWithSign(new JSONObject(), listener, errorListener);
        await();
        // the server undid Base64 + LZ: the payload is JSON again (its hidden keys keep the timestamp put last)
        long time = received(0).getJSONObject("").getJSONObject("").getLong("");
        // The payload's timestamp must lie within 60 s of now, which shows it was taken when the
        // request was built.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 60000);
    }

    @Test
    public void secureApiRequestSendsAesBodiesWithTheSignedHeader() throws Exception {
        new SecureApiRequest(context).postEncryptedPayload("coin", 2, 1.5, listener, errorListener);
        await();
        // The body arrived as AES text; the server hands back a JSONObject only if decryption
        // worked.
        assertTrue(received(0).get("") instanceof JSONObject);   // AES text decrypted by the server
        JSONObject head = new JSONObject(LoopbackServer.requests().get(0).header(NetRequest.HEADER));
        // The sign is recomputed over the received header and must equal the header's own "sign"
        // field.
        assertEquals(EncodeUtils.sign(head), head.getString("sign"));
        assertEquals(1, ((JSONObject) answer.get()).getJSONObject("").getInt("seq"));
    }

    @Test
    public void secureApiRequestLogsNoPlainBodyOfAnEncryptedPost() throws Exception {
        // Debug logging is switched on so the test sees what debug mode would log; finally
        // switches it off even when await fails.
        AppLog.setDebugEnabled(true);
        try {
            new SecureApiRequest(context).postFullRecord("cash", 1, 9.5, "6222000011112222", 0.5, "Zhang San", "", "ICBC", "Beijing", listener, errorListener);
            await();
        } finally {
            AppLog.setDebugEnabled(false);
        }
        String plain = received(0).get("").toString();   // what the server decrypted
        // No captured log message may contain the decrypted body as a substring.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(plain)));
    }

    @Test
    public void serverApiHandsTheBidToItsCallback() throws Exception {
        ServerApi.getInstance().fetchInfo("token", "pos-1", new RequestCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                answer.set(result);
            }

            @Override
            public void onFail(String message) {
                error.set(new VolleyError(message));
            }
        });
        await();
        // The first bid item of the parsed response.
        ApiResponse.BidData.BidItem item = ((ApiResponse) answer.get()).data.items.get(0);
        assertEquals("100", item.price);
        // The notice URL carries the position id passed to fetchInfo.
        assertTrue(item.noticeUrl.contains("position=pos-1"));
    }

    @Test
    public void okHttpJsonRequestsAnswersOnTheMainThreadAndTimesTheCall() throws Exception {
        // base is registered before the request, so get(base) afterwards returns the entry the
        // call timed.
        TimingRegistry.register(base);
        AtomicReference<Looper> looper = new AtomicReference<>();
        OkHttpJsonRequests.sendRequest(context, base, new JSONObject().put("k", "v"), response -> {
            // Records the looper of the thread the callback runs on.
            looper.set(Looper.myLooper());
            answer.set(response);
        }, errorListener);
        await();
        assertSame(Looper.getMainLooper(), looper.get());
        // the encoded body was decoded by the server and echoed back
        assertEquals("v", ((JSONObject) answer.get()).getJSONObject("echo").getJSONObject("").getString("k"));
        // A boot time above 0 shows the call was timed.
        assertTrue(TimingRegistry.get(base).getBootTime() > 0);
    }

    @Test
    public void apiClientPostsTheValueItIsGiven() throws Exception {
        ApiClient.getInstance().postWithValue("unique-9", listener, errorListener);
        await();
        // The value passed to postWithValue reached the server in the body.
        assertEquals("unique-9", received(0).getJSONObject("").getString(""));
    }
}
