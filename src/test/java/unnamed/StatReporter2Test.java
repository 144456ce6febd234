/*
 * Tests StatReporter2's batching through an upload callback that records each payload and counts
 * down a latch of one. Twenty reports go up as one batch of twenty and leave StatRepository empty.
 * Three reports stay stored for at least 2 s, until flush sends them as one batch of three. JUnit
 * builds a new instance per test, so each test has its own list and latch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.statistics.cache.repository.StatRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatReporter2Test {

    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    private final CountDownLatch uploaded = new CountDownLatch(1);

    private StatReporter2 newReporter() {
        // The callback both stores the payload and releases the latch, so a test can wait for the
        // first upload and then inspect it.
        return new StatReporter2(payload -> {
            uploads.add(payload);
            uploaded.countDown();
        });
    }

    /** Hidden keys are all "": the batch's event list sits under "". */
    private static int events(JSONObject payload) {
        return payload.optJSONArray("").length();
    }

    @Test
    public void twentyEventsGoUpInOneBatchAndLeaveTheCache() throws Exception {
        StatReporter2 reporter = newReporter();
        for (int i = 0; i < 20; i++) {
            reporter.report("event" + i, new JSONObject().put("i", i));
        }
        // Up to 20 s for the first batch to go up.
        assertTrue(uploaded.await(20, TimeUnit.SECONDS));
        // Exactly one upload: the twenty reports were not split into several batches.
        assertEquals(1, uploads.size());
        assertEquals(20, events(uploads.get(0)));
        // The uploaded rows were removed from the repository.
        assertEquals(0, StatRepository.getInstance().countStats());
    }

    @Test
    public void fewerEventsWaitUntilFlush() throws Exception {
        StatReporter2 reporter = newReporter();
        for (int i = 0; i < 3; i++) {
            reporter.report("event" + i, null);
        }
        // The latch not reaching zero within 2 s means no upload happened yet.
        assertTrue(!uploaded.await(2, TimeUnit.SECONDS));
        assertEquals(3, StatRepository.getInstance().countStats());

        // flush sends the three stored rows without waiting for more.
        reporter.flush();
        assertTrue(uploaded.await(20, TimeUnit.SECONDS));
        assertEquals(3, events(uploads.get(0)));
    }
}
