/*
 * Loads a banner through FeedAdBannerManager into a FeedAdContainerView on a Robolectric activity,
 * then checks what the page is told and what the container holds. The load callback records each
 * reply's status. After 300 ms of looper time the banner should be the container's only child.
 * refreshAd with the same page should then take it away.
 */
package com.syvetor.business.cocos.feed_display_support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.view.FeedAdContainerView;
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
public class FeedAdBannerManagerTest {

    @Test
    public void bannerIsPlacedOnThePageThenRemovedOnHide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdContainerView container = new FeedAdContainerView(activity);
        activity.setContentView(container);
        FeedAdBannerManager manager = new FeedAdBannerManager(container, activity);
        AdSdkConfig.setPosition("h8-banner", "KUAISHOU:3:1202");
        List<Integer> statuses = new ArrayList<>();
        JSONObject page = new JSONObject().put("", "h8-banner");

        manager.loadAd(page, result -> {
            try {
                statuses.add(new JSONObject(result).getInt(""));
            } catch (Exception e) {
                throw new AssertionError(result, e);
            }
        });
        // 300 ms of main-looper time lets the load, the show and the size report all post before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(1, container.getChildCount());
        // loaded, showed, then the size report (its fields share the hidden key, so the page reads the height in dp)
        int height = DisplayUtils.pxToDp(container.getChildAt(0).getHeight());
        // The expected list is: loaded (1), showed (4), then the banner's height in dp.
        assertEquals(List.of(1, 4, height), statuses);
        // refreshAd serves as the hide here and must leave the container empty.
        manager.refreshAd(page);
        assertEquals(0, container.getChildCount());
    }
}
