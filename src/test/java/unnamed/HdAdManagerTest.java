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

    @Test
    public void clickRunsTheJumpProtocolAndCallsTheClickUrlBack() throws Exception {
        String base = LoopbackServer.start();
        HdAdBean bean = new HdAdBean();
        bean.setJumpProtocol("{}");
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
        long end = System.currentTimeMillis() + 10000;
        while (LoopbackServer.requests().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of("clicked"), heard);
        assertEquals("/h8-click", LoopbackServer.requests().get(0).path);
        assertNotNull(SessionHolder.getInstance().takeConfig());
        assertEquals(TuiAHdWebInterface.class, SessionHolder.getInstance().takePending().second);
    }
}
