package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.business.net.HostSettings;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;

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
    public void adWithoutJumpProtocolIsRefused() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        List<String> heard = new ArrayList<>();
        HdAdManager.getInstance(RuntimeEnvironment.getApplication()).loadHdAd("h8code", new NoOpAdListener() {
            @Override
            public void onAdLoaded(HudongAdItem ad) {
                heard.add("loaded");
            }

            @Override
            public void onAdError(String error) {
                heard.add("error");
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of("error"), heard);
        LoopbackServer.Received request = LoopbackServer.requests().get(LoopbackServer.requests().size() - 1);
        assertEquals("GET", request.method);
        assertTrue(request.path, request.path.endsWith("h8code"));
    }
}
