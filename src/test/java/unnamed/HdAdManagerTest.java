/*
 * Covers the HUDONG source in three ways: a position loaded through AdPositionRun against
 * LoopbackServer, a load whose server requests are rejected, and a HudongAdItem clicked directly
 * on a plain View. Each test starts its own server, and tearDown stops it and clears the host. The
 * last test expects a click to reach the listener, to call the click-back URL and to leave a
 * config and a pending TuiAHdWebInterface entry in SessionHolder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvetor.business.net.HostSettings;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;
import com.telmeno.core.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.telmeno.core.common.HdAdBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class HdAdManagerTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    @Test
    public void hudongPositionLoadsShowsAndReportsItsClick() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        AdPositionRun.reset();
        // The position code h24code becomes the path of the first request, as asserted below.
        AdPositionRun run = new AdPositionRun("h24-hudong", "HUDONG:1:h24code").load();
        AdPositionRun.idleUntil(() -> !run.heard.isEmpty());
        run.show().tap("Hudong ad h24code");
        // Waits for a second request, which must be the click report sent after the ad request.
        AdPositionRun.idleUntil(() -> LoopbackServer.requests().size() > 1);

        assertEquals(List.of("loaded", "showed", "clicked"), run.heard);
        assertEquals("/h24code", LoopbackServer.requests().get(0).path);
        assertEquals("/hd/click", LoopbackServer.requests().get(1).path);
    }

    @Test
    public void answerWithoutAnAdFailsThePosition() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        AdPositionRun.reset();
        // The server rejects the next 5 requests, after which the position must report only
        // failed, with a GET as its first request.
        LoopbackServer.rejectNext(5);
        AdPositionRun run = new AdPositionRun("h24-none", "HUDONG:1:h24none").load();
        AdPositionRun.idleUntil(() -> !run.heard.isEmpty());

        assertEquals(List.of("failed"), run.heard);
        assertEquals("GET", LoopbackServer.requests().get(0).method);
    }

    @Test
    public void clickRunsTheJumpProtocolAndCallsTheClickUrlBack() throws Exception {
        String base = LoopbackServer.start();
        HdAdBean bean = new HdAdBean();
        bean.setJumpProtocol("{}");
        // The click-back URL is built on the server's base, so its request lands in LoopbackServer
        // with the path /h8-click.
        bean.setClickCallbackUrl(base + "h8-click");
        List<String> heard = new ArrayList<>();
        HudongAdItem ad = new HudongAdItem(bean, new NoOpAdListener() {
            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        ad.bindClickListener(view);
        view.performClick();
        // Polls for up to 10 s, idling the main looper, until the click-back request has arrived.
        long end = System.currentTimeMillis() + 10000;
        while (LoopbackServer.requests().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of("clicked"), heard);
        assertEquals("/h8-click", LoopbackServer.requests().get(0).path);
        // A config must be left in SessionHolder, and the second element of the pending pair must
        // be TuiAHdWebInterface.
        assertNotNull(SessionHolder.getInstance().takeConfig());
        assertEquals(TuiAHdWebInterface.class, SessionHolder.getInstance().takePending().second);
    }
}
