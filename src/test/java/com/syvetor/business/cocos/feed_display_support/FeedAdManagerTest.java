/*
 * Drives FeedAdManager on a Robolectric activity. load sends a request and records each reply's
 * status in statuses; later assertions check what showAd adds. JUnit builds a new instance for
 * every test method, so the activity, manager and status list are fresh in each test. Looper time
 * is advanced with idleFor so that posted ad work runs inside the test.
 */
package com.syvetor.business.cocos.feed_display_support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telmeno.core.adcore.core.AdSdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FeedAdManager manager = new FeedAdManager(activity);
    private final List<Integer> statuses = new ArrayList<>();

    /** The page's request: the ad id under the (hidden, now empty) ad-id key; each reply carries its status there too. */
    private JSONObject page(String adId) throws Exception {
        return new JSONObject().put("", adId);
    }

    private void load(String adId) throws Exception {
        manager.loadAd(page(adId), result -> {
            try {
                statuses.add(new JSONObject(result).getInt(""));
            } catch (Exception e) {
                throw new AssertionError(result, e);
            }
        });
        // 100 ms of main-looper time lets the load's reply post before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void videoAdTellsThePageItLoadedThenShowed() throws Exception {
        AdSdkConfig.setPosition("h8-video", "KUAISHOU:5:1201");
        load("h8-video");
        // 1 is the loaded status; the show that follows adds 4.
        assertEquals(List.of(1), statuses);
        manager.showAd(page("h8-video"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(1, 4), statuses);
    }

    @Test
    public void aSecondLoadOfTheSameAdAnswersItsOwnCallback() throws Exception {
        AdSdkConfig.setPosition("h8-video", "KUAISHOU:5:1201");
        load("h8-video");
        List<String> second = new ArrayList<>();
        // The second load has its own callback. The first one must not be called again, so
        // statuses stays [1] while second gets exactly one reply.
        manager.loadAd(page("h8-video"), second::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(1), statuses);
        assertEquals(1, second.size());
    }

    @Test
    public void unknownAdIdReportsFailureAndShowsNothing() throws Exception {
        // No position is registered for this id, so the load reports 2 and the later show adds
        // nothing.
        load("h8-no-such-position");
        assertEquals(List.of(2), statuses);
        manager.showAd(page("h8-no-such-position"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(2), statuses);
    }
}
