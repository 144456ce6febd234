package com.syvetor.main.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.main.R;
import com.telmeno.core.adcore.core.AdSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugAdShowActivityTest {

    @Test
    public void debugScreenLoadsItsTwoTestAdsOverThePage() {
        // the test ads' fields all go under the one (hidden, now empty) key, so each ad id is its last value
        AdSdkConfig.setPosition("150", "KUAISHOU:3:1501");
        AdSdkConfig.setPosition("300", "KUAISHOU:3:1502");
        DebugAdShowActivity activity = Robolectric.buildActivity(DebugAdShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        ViewGroup ads = activity.findViewById(R.id.fl_ad_container);
        assertEquals(2, ads.getChildCount());
        // shown: the screen asks for neither ad to be hidden
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, ads.getChildAt(1).getVisibility());
    }
}
