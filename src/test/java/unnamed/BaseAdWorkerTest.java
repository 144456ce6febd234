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

import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

/** Issue 9: GDT bidding sources, priced by the SDK (client side) or by the bid server (server side). */
@RunWith(RobolectricTestRunner.class)
public class BaseAdWorkerTest {

    @Before
    public void setUp() {
        GdtAdRun.reset();
    }

    @After
    public void tearDown() {
        com.telmeno.core.adcore.ad.loader.config.a.a().setBidMode(0);
        HostSettings.getInstance().setHost("");
        LoopbackServer.stop();
    }

    @Test
    public void theHigherClientSideBidWinsAndTheOtherHearsItsPrice() {
        GdtStandIn.setPrice("hi", 300);
        GdtStandIn.setPrice("lo", 200);
        GdtAdRun run = new GdtAdRun("c2s", "GDT:6:lo:bid,GDT:6:hi:bid").load();
        assertEquals("hi", run.worker.K().getPositionId());
        assertTrue(GdtStandIn.events().contains("win:hi:300"));
        assertTrue(GdtStandIn.events().contains("loss:lo:300:1:"));
        assertEquals(1, run.heard.size());
    }

    @Test
    public void serverSideBidsReachTheBidServerAndReportWinAndLoss() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        com.telmeno.core.adcore.ad.loader.config.a.a().setBidMode(1);
        GdtAdRun run = new GdtAdRun("s2s", "GDT:6:first:bid,GDT:6:second:bid");
        run.worker.y();
        for (long end = System.currentTimeMillis() + 10000; !paths().contains("/loss") || !paths().contains("/win"); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no win/loss notice: " + paths());
            GdtAdRun.idle(0);
            sleep();
        }
        assertEquals("second", run.worker.K().getPositionId());
        assertEquals(1.1, run.worker.K().getEcpm(), 1e-9);
        assertTrue(GdtStandIn.events().contains("load:second:token"));
        assertEquals("[loaded]", run.heard.toString());
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (LoopbackServer.Received r : LoopbackServer.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
