/*
 * Runs CoinManager's coin operation and category-config calls against a local server and checks
 * which of the success or error listeners fires. start points HostSettings at a fresh
 * LoopbackServer before each test, and stop shuts it down and clears the host. The listeners write
 * into the two atomic references, and awaitAnswer idles the main looper until one of them is set.
 * One test swaps in a OneReplyServer with a single canned reply, and another swaps in a port with
 * no listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.net.HostSettings;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.common.CommonResp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    private final AtomicReference<OperateCoinInfo> success = new AtomicReference<>();
    private final AtomicReference<CommonResp> error = new AtomicReference<>();

    @Before
    public void start() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
    }

    @After
    public void stop() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    /**
     * Waits at most 15 s and returns quietly on timeout, so the caller's null and non-null asserts
     * are what report a missing answer.
     */
    private void awaitAnswer() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (success.get() != null || error.get() != null) {
                return;
            }
        }
    }

    /**
     * Reads the same field the test inspects, but from the raw body text; gives null when the body
     * is not a JSON object at all.
     */
    private static Object rawField(String body) {
        try {
            return new JSONObject(body).opt("");
        } catch (Exception e) {
            return null; // not plain JSON at all
        }
    }

    @Test
    public void operationGoesUpAesEncryptedAndTakesTheServersAmount() throws Exception {
        CoinManager.getInstance().operateCoin("gold", 1, 10.0, success::set, error::set);
        awaitAnswer();

        assertNull(error.get());
        assertNotNull(success.get());
        // the server answers status 1 in the field the manager reads the actual amount from
        assertEquals(1.0, success.get().getActualCoin(), 0.0);
        // The last recorded request is taken as the coin operation's post.
        LoopbackServer.Received request = LoopbackServer.requests().get(LoopbackServer.requests().size() - 1);
        assertTrue(request.body, request.json instanceof JSONObject);
        // the body's field is AES text on the wire; the server decrypted it to the JSON inside
        assertTrue(((JSONObject) request.json).opt("") instanceof JSONObject);
        // The raw body's field must not parse as a JSON object while the server's decoded view of
        // it does, which shows the field was transformed on the wire.
        assertTrue(!(rawField(request.body) instanceof JSONObject));
    }

    @Test
    public void categoryConfigReplyWithoutItsDataObjectStillAnswers() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // try-with-resources closes the one-reply server even when the wait below runs out.
        try (OneReplyServer server = new OneReplyServer("{}")) { // no nested data object
            HostSettings.getInstance().setHost(server.url());
            CoinManager.getInstance().getCoinConfig("gold", config -> answered.set(true), error::set);
            // Stops on the config answer, on an error or after 15 s; only the config answer lets
            // the assert pass.
            for (long end = System.currentTimeMillis() + 15000; !answered.get() && error.get() == null
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
        }
        assertTrue(answered.get());
    }

    @Test
    public void unreachableServerReachesTheErrorListener() throws Exception {
        HostSettings.getInstance().setHost("http://127.0.0.1:1/"); // nothing listens there
        CoinManager.getInstance().operateCoin("gold", 1, 10.0, success::set, error::set);
        awaitAnswer();

        // Only the error listener may fire; the success reference must stay null.
        assertNull(success.get());
        assertNotNull(error.get());
    }
}
