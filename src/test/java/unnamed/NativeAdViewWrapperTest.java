/*
 * Checks that wrapping a banner style hands back a wrapper that has taken the ad container's place
 * in the page. The wrapper sits at the same index, carries the container's fixed 240 px height,
 * and holds the container as its first child, now set to MATCH_PARENT height. A second child is
 * added to the page so that finding the wrapper at index 0 shows it replaced the container instead
 * of being appended after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telmeno.core.adcore.ad.view.style.BannerAdStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wrapping a self-render ad for GDT puts the wrapper where the ad's container was. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewWrapperTest {

    @Test
    public void wrapperTakesTheContainersPlaceAndSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        BannerAdStyle style = new BannerAdStyle(activity, page);
        View adContainer = style.getAdContainer();
        // The fixed height of 240 is the value the wrapper is expected to take over; it makes the
        // height check below distinguishable from a default.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 240));
        page.addView(new View(activity)); // the page's content under the ad

        // Only constructing the wrapper and asking for its container happens between building the
        // page and inspecting it, so the swap must happen in these calls.
        ViewGroup wrapped = new NativeAdViewWrapper(style).getAdContainer();
        assertSame(wrapped, page.getChildAt(0));
        assertEquals(240, wrapped.getLayoutParams().height);
        assertSame(adContainer, wrapped.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adContainer.getLayoutParams().height);
    }
}
