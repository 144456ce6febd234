/*
 * Drives each CSJ ad type code through AdWorker the way the app does. A spec of the form type:id
 * under the position name csj is stored in AdSdkConfig, and an AdWorker is built on a fresh
 * activity with a FrameLayout as its banner container. y() and then a(activity) are called, and
 * the main looper is idled after each step. A dynamic-proxy listener records every IAdListener
 * callback name in events, so most tests compare callback sequences. Clicks are made by searching
 * for a text prefix in the container or in the latest dialog's window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.net.HostSettings;
import com.syvetor.business.view.FeedAdContainerView;
import com.telmeno.core.adcore.core.AdSdkConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LoopbackServer;

/** The CSJ ad types that AdLoaderFactory2 maps, loaded and shown through AdWorker as the app does. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdWorkersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    private AdWorker worker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Clearing the positions keeps specs set by one test from reaching the next.
        AdSdkConfig.clear();
    }

    /**
     * Each call builds a new worker and replaces the field, so the looping tests can reuse one
     * activity and container.
     */
    private void load(String spec) {
        AdSdkConfig.setPosition("csj", spec);
        AdWorkerParams params = new AdWorkerParams();
        // The container-based tests search this container for express, feed and splash views.
        params.setBannerContainer(container);
        worker = new AdWorker(activity, new SceneAdRequest("csj"), params, listener());
        worker.y();
        idle();
    }

    /**
     * The proxy answers Object methods itself, so the listener can be hashed or compared without
     * adding to events. Every other call is logged by method name and answered with null.
     */
    private IAdListener listener() {
        return (IAdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAdListener.class},
                (proxy, method, args) -> {
                    // hashCode is 0, equals holds only for the same proxy instance, and toString
                    // gives listener.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : "listener";
                    events.add(method.getName());
                    return null;
                });
    }

    private void show() {
        worker.a(activity);
        idle();
    }

    /**
     * Runs the tasks already due on the paused main looper; delayed tasks need idleFor, as the
     * video and splash tests use.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text starts with the prefix, so a prefix of
     * x matches any text that begins with x. Returns null when nothing matches.
     */
    private static View find(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fails with the prefix in the message when no view is found, then idles so work posted by the
     * click runs before the next step.
     */
    private void click(View root, String prefix) {
        View view = find(root, prefix);
        assertNotNull("no view " + prefix, view);
        view.performClick();
        idle();
    }

    /**
     * The full-screen and interstitial tests look for their views in the latest dialog's window
     * rather than in the container.
     */
    private View page() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void fullScreenVideo() {
        load("CSJ:4:900000004");
        // Before show() is called, onAdLoaded must be the only callback reported.
        assertEquals(Arrays.asList("onAdLoaded"), events);
        show();
        click(page(), "CSJ ad");
        // Runs the clock on by TTFullScreenVideoAd.VIDEO_MS, so the video-finish and reward
        // callbacks come before skip is pressed and before onAdClosed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTFullScreenVideoAd.VIDEO_MS));
        click(page(), "skip");
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked", "onVideoFinish", "onRewardFinish", "onAdClosed"), events);
    }

    @Test
    public void interstitials() {
        // Types 9 and 12 take the same steps; only the close control's text differs, close for 9
        // and x for 12.
        for (String type : new String[]{"9", "12"}) {
            events.clear();
            // The id is built by appending the type: 9 gives 900000009 and 12 gives 9000000012.
            load("CSJ:" + type + ":90000000" + type);
            show();
            click(page(), "CSJ ad");
            click(page(), type.equals("9") ? "close" : "x");
            // The type is passed as the assert message, so a failure names the case.
            assertEquals(type, Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked", "onAdClosed"), events);
        }
    }

    @Test
    public void expressAdsInTheContainer() {
        // All three types are clicked, but only 3 and 5 are closed with x, which must remove the
        // ad view and report onAdClosed.
        for (String type : new String[]{"3", "5", "13"}) {
            events.clear();
            // Emptying the container stops find from hitting the previous type's view.
            container.removeAllViews();
            load("CSJ:" + type + ":90000000" + type);
            show();
            click(container, "CSJ ad");
            if (!type.equals("13")) {
                click(container, "x");
                assertEquals(type, null, find(container, "CSJ ad"));
                assertTrue(type, events.contains("onAdClosed"));
            }
            // Only the first three events are compared, because the closing types add onAdClosed
            // after them.
            assertEquals(type, Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked"), events.subList(0, 3));
        }
    }

    @Test
    public void selfRenderedFeeds() {
        // All six self-rendered type codes share one check: onAdShowed must appear and onAdLoaded
        // must come first, whatever else is reported in between.
        for (String type : new String[]{"2", "6", "7", "10", "11", "14"}) {
            events.clear();
            container.removeAllViews();
            load("CSJ:" + type + ":90000000" + type);
            show();
            // Runs 300 ms of delayed main-looper tasks before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(type + " " + events, events.contains("onAdShowed"));
            assertEquals(type, "onAdLoaded", events.get(0));
        }
    }

    @Test
    public void bannerIsNotReportedAsASplash() {
        load("CSJ:10:900000010");
        // Type 10 must give a BannerAdWorker, and R().b() must be FEED.
        assertTrue(worker.K() instanceof BannerAdWorker);
        assertEquals(AdSourceType.FEED, worker.R().b());
    }

    @Test
    public void splashWithClickEye() {
        AdSdkConfig.setPosition("csj", "CSJ:8:900000008");
        // setUseIcon(true) on the first config, with setShouldShowTTSplashAnim(true) below, is the
        // setup under which the splash must stay in the container as a small window.
        AdSdkConfig.getPosition("csj").getAdConfig().get(0).setUseIcon(true);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        params.setShouldShowTTSplashAnim(true);
        worker = new AdWorker(activity, new SceneAdRequest("csj"), params, listener());
        worker.y();
        idle();
        show();
        click(container, "CSJ ad");
        // Runs the countdown plus a 500 ms margin; the expected list ends at onVideoFinish, with
        // no onAdClosed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MS + 500));
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked", "onVideoFinish"), events);
        // the splash went on as the small click-eye window in the container
        assertNotNull(find(container, "CSJ ad"));
        assertNotNull(find(container, "x"));
    }

    @Test
    public void splashThatThePageShowsInItsLoadCallbackTellsThePageItShowed() throws Exception {
        AdSdkConfig.setPosition("csj-page", "CSJ:8:900000008");
        // The page is added to the container so it is part of the activity's view tree when the ad
        // shows in it.
        FeedAdContainerView page = new FeedAdContainerView(activity);
        container.addView(page);
        List<Object> heard = new ArrayList<>();
        // the page's banner manager shows the ad as soon as it is loaded; each status comes under the hidden key
        new FeedAdBannerManager(page, activity).loadAd(new JSONObject().put("", "csj-page"), result -> {
            try {
                // Each result is parsed as JSON and one field's value is kept; a result that is
                // not JSON fails the test with its raw text.
                heard.add(new JSONObject(result).get(""));
            } catch (Exception e) {
                throw new AssertionError(result, e);
            }
        });
        idle();
        // Status 1 must come first, and status 4 must be among the statuses heard.
        assertEquals(1, heard.get(0));
        assertTrue(heard.toString(), heard.contains(4));
    }

    @Test
    public void failingSourceFallsToTheNext() {
        // The first source has an id the load rejects, so the type 9 source must supply the ad,
        // and only one onAdLoaded reaches the listener.
        load("CSJ:4:not-an-id,CSJ:9:900000009");
        assertEquals(Arrays.asList("onAdLoaded"), events);
        assertEquals("900000009", worker.K().getPositionId());
    }

    @Test
    public void serverBidLoadsItsAdAndSendsTheWinNotice() throws Exception {
        // The finally block stops the server even when an assertion fails.
        HostSettings.getInstance().setHost(LoopbackServer.start());
        try {
            // With the bid suffix, the first /csj/ request must be the s2s bid query and the
            // second the win notice.
            load("CSJ:4:900000004:bid");
            // the loaded ad's eCPM and statistics reports go to the server too: the bid's requests are found by path
            for (int i = 0; i < 300 && LoopbackServer.requests().stream().noneMatch(r -> r.path.equals("/csj/win")); i++) {
                Thread.sleep(10);
                idle();
            }
            List<LoopbackServer.Received> requests = LoopbackServer.requests();
            // Drops every request whose path lacks /csj/, leaving only the bid query and the win
            // notice in order.
            requests.removeIf(r -> !r.path.contains("/csj/"));
            assertEquals("/ad/csj/s2s", requests.get(0).path);
            // The bid query's JSON body must carry a non-empty token.
            String token = ((JSONObject) requests.get(0).json).getString("token");
            assertTrue(token.length() > 0);
            assertEquals(Arrays.asList("onAdLoaded"), events);
            assertEquals(100.0, worker.K().getEcpm(), 0.001);
            // the win notice of the bid the ad was loaded with
            assertEquals("/csj/win", requests.get(1).path);
            // The win notice names the position the bid was for in its query.
            assertTrue(requests.get(1).query.contains("position=900000004"));
        } finally {
            LoopbackServer.stop();
        }
    }

    @Test
    public void downloadOfAClickedAdIsRemembered() {
        load("CSJ:4:900000004");
        show();
        click(page(), "CSJ ad");
        // The clicked ad's download is expected as the last pending entry, with the position id as
        // its resource id and the id plus .apk as its file path.
        List<InstallAppData> apps = InstallAppManager.getInstance().getPendingApps();
        InstallAppData app = apps.get(apps.size() - 1);
        assertEquals("900000004", app.getAdResourceId());
        assertEquals("900000004.apk", app.getFilePath());
    }
}
