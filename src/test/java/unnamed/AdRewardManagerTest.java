/*
 * Checks that AdRewardManager, after loading a reward ad for a position, uploads the reward to a
 * loopback server and then posts a RewardStateEvent on the default EventBus. Each test registers
 * itself as a subscriber and points HostSettings at a freshly started loopback server, and
 * tearDown undoes both and restores an empty host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.business.net.HostSettings;
import com.telmeno.core.adcore.core.AdSdkConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class AdRewardManagerTest {
    /**
     * volatile because EventBus may deliver the event on a thread other than the one polling in
     * await.
     */
    private volatile RewardStateEvent event;

    @Subscribe
    public void onRewardState(RewardStateEvent event) {
        this.event = event;
    }

    @Before
    public void setUp() {
        HostSettings.getInstance().setHost(LoopbackServer.start());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (event == null && System.currentTimeMillis() < end) {
            // The main looper is idled on each pass so that callbacks posted to it can run and
            // lead to the event.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(event);
    }

    @Test
    public void launchRewardIsUploadedThenAnnounced() throws Exception {
        AdSdkConfig.setPosition("h8-reward", "KUAISHOU:5:1401");
        AdRewardManager.getInstance().loadRewardAd("h8-reward");
        await();
        // needRequest true with exactly one request at the server means the upload was made by the
        // time the event arrived.
        assertTrue(event.needRequest);
        assertEquals(1, LoopbackServer.requests().size());
    }

    @Test
    public void rewardAdThatFailsToLoadUploadsNothing() throws Exception {
        // h8-no-reward has no sources set, so the load fails. The event still arrives, but with
        // needRequest false and no request reaching the server.
        AdRewardManager.getInstance().loadRewardAd("h8-no-reward");
        await();
        assertFalse(event.needRequest);
        assertEquals(0, LoopbackServer.requests().size());
    }
}
