/*
 * Checks that showing a native ad with an empty list of clickable views adds no child to the
 * container and leaves the run's heard list empty. The ad wraps filled ad data for code "q" and is
 * tied to an AdPositionRun, whose activity hosts the container and whose heard list records what
 * the run receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.GdtStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A GDT self-render ad attached with no views to bind stays unbound instead of failing. */
@RunWith(RobolectricTestRunner.class)
public class QqNativeAdTest {

    @Test
    public void attachingWithoutClickableViewsBindsNothing() {
        AdPositionRun.reset();
        AdPositionRun run = new AdPositionRun("qq", "GDT:7:q");
        QqNativeAd ad = new QqNativeAd(new NativeUnifiedADData(GdtStandIn.fill("q", null)), "scene", "", "q", run);
        FrameLayout container = new FrameLayout(run.activity);
        ad.showOnce(container, Collections.emptyList());
        // Idling before the checks gives work posted by showOnce its chance to run, so an empty
        // result is not just a timing artefact.
        AdPositionRun.idle(0);
        assertEquals(0, container.getChildCount());
        assertEquals("[]", run.heard.toString());
    }
}
