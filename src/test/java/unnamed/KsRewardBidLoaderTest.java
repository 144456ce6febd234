package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.syvetor.business.net.HostSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.LoopbackServer;

/** A bidding Kuaishou source takes its price from the bid server, loads the ad the bid names and sends the win notice. */
@RunWith(RobolectricTestRunner.class)
public class KsRewardBidLoaderTest {

    @After
    public void stopServer() {
        LoopbackServer.stop();
    }

    @Test
    public void biddingSourceGetsItsPriceAndSendsTheWinNotice() throws Exception {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost(LoopbackServer.start());
        AdPositionRun run = new AdPositionRun("h2-ks-bid", "KUAISHOU:5:1201:bid");
        run.worker.y();
        AdPositionRun.idleUntil(() -> LoopbackServer.requests().stream().anyMatch(r -> "GET".equals(r.method)));

        List<LoopbackServer.Received> received = LoopbackServer.requests();
        JSONObject query = (JSONObject) received.get(0).json;
        assertEquals("1201", query.getJSONArray("b").getJSONObject(0).getString("a"));
        assertEquals(Arrays.asList("loaded"), run.heard);
        double yuan = run.worker.K().getEcpm(); // the server bids 100 cents (+10 on a retried query)
        assertTrue(yuan >= 1.0 && yuan < 2.0);
        // the win notice (the loaded ad's eCPM reports are posts to the server too)
        LoopbackServer.Received notice = received.stream().filter(r -> "GET".equals(r.method)).findFirst().get();
        assertTrue(notice.query.contains("token=" + query.getString("a")));

        run.show().tap("Kuaishou ad");
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), run.heard);
    }

    @Test
    public void aBidWithAPriceButNoWinPriceIsTaken() throws Exception {
        // a bid server that answers each query with one bid that carries its price only
        try (OneReplyServer server = new OneReplyServer("{\"data\":{\"items\":[{\"price\":\"150\"}]}}")) {
            HostSettings.getInstance().setHost(server.url());
            AdPositionRun run = new AdPositionRun("h2-ks-nowin", "KUAISHOU:5:1204:bid");
            run.worker.y();
            AdPositionRun.idleUntil(() -> !run.heard.isEmpty());
            assertEquals(Arrays.asList("loaded"), run.heard);
            assertEquals(1.5, run.worker.K().getEcpm(), 0.001);
        }
    }

    @Test
    public void aFailedBidQueryMovesToTheNextSource() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        LoopbackServer.stop();
        AdPositionRun run = new AdPositionRun("h2-ks-bidfail", "KUAISHOU:5:1202:bid,KUAISHOU:4:1203");
        run.worker.y();
        AdPositionRun.idleUntil(() -> !run.heard.isEmpty());
        assertTrue(run.worker.K() instanceof KsFullScreenVideoWorker);
        assertEquals(Arrays.asList("loaded"), run.heard);
    }
}
