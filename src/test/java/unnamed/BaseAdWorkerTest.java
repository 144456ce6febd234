/*
 * Checks two GDT bidding positions run through AdPositionRun. In the first, prices set on
 * GdtStandIn are compared on the client. In the second, a LoopbackServer answers as the bid server
 * and must receive a win and a loss notice. setUp resets AdPositionRun before each test. tearDown
 * puts the bid mode back to 0, clears the host and stops the server, so no test leaves that state
 * to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.GdtStandIn;
import com.syvetor.business.net.HostSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

/** GDT bidding sources, priced by the SDK (client side) or by the bid server (server side). */
@RunWith(RobolectricTestRunner.class)
public class BaseAdWorkerTest {

    @Before
    public void setUp() {
        AdPositionRun.reset();
    }

    @After
    public void tearDown() {
        // The bid mode is put back here rather than in the test, so it is reset even when an
        // assertion stops the server-side test early.
        com.telmeno.core.adcore.ad.loader.config.a.a().setBidMode(0);
        HostSettings.getInstance().setHost("");
        LoopbackServer.stop();
    }

    @Test
    public void theHigherClientSideBidWinsAndTheOtherHearsItsPrice() {
        GdtStandIn.setPrice("hi", 300);
        GdtStandIn.setPrice("lo", 200);
        // The spec lists lo before hi, so hi can only win by its higher price of 300 against 200,
        // not by its place in the list.
        AdPositionRun run = new AdPositionRun("c2s", "GDT:6:lo:bid,GDT:6:hi:bid").load();
        assertEquals("hi", run.worker.K().getPositionId());
        assertTrue(GdtStandIn.events().contains("win:hi:300"));
        // The loss notice to lo carries the winning price 300, not its own 200, as the expected
        // event text shows.
        assertTrue(GdtStandIn.events().contains("loss:lo:300:1:"));
        assertEquals(1, run.heard.size());
    }

    @Test
    public void serverSideBidsReachTheBidServerAndReportWinAndLoss() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        com.telmeno.core.adcore.ad.loader.config.a.a().setBidMode(1);
        AdPositionRun run = new AdPositionRun("s2s", "GDT:6:first:bid,GDT:6:second:bid");
        run.worker.y();
        // Polls for up to 10 s, idling the main looper each round and sleeping 20 ms, until both a
        // /win and a /loss request have been recorded.
        for (long end = System.currentTimeMillis() + 10000; notice("/win") == null || notice("/loss") == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no win/loss notice");
            AdPositionRun.idle(0);
            sleep();
        }
        String winner = run.worker.K().getPositionId();
        // Which of the two sources wins is not fixed, so the loser's id is derived from the
        // winner's.
        String loser = winner.equals("first") ? "second" : "first";
        // The win notice's price is the eCPM times 100, rounded: an eCPM of 1.5 would have to
        // appear as price=150.
        assertTrue(notice("/win").query.startsWith("tagid=" + winner + "&price=" + Math.round(run.worker.K().getEcpm() * 100)));
        assertEquals("tagid=" + loser, notice("/loss").query);
        assertTrue(GdtStandIn.events().contains("load:" + winner + ":token"));
        assertEquals("[loaded]", run.heard.toString());
    }

    /**
     * Returns the first recorded request whose path matches exactly, or null when none has arrived
     * yet; the poll loop relies on that null.
     */
    private static LoopbackServer.Received notice(String path) {
        for (LoopbackServer.Received r : LoopbackServer.requests()) {
            if (r.path.equals(path)) return r;
        }
        return null;
    }

    /**
     * Turns an interrupt into a test failure instead of letting the polling loop go on.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
