/*
 * Robolectric tests of DisplayUtils. After initMetrics on a configured screen, scaleWidth and
 * scaleHeight map reference sizes onto that screen and getOrientation reports landscape.
 * setDesignSize alone decides isDesignLandscape.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Scales against the 480 x 800 reference screen, and the design orientation. */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void scalesByTheFractionOfTheReferenceScreen() {
        DisplayUtils.initMetrics(RuntimeEnvironment.getApplication());
        // At mdpi this screen is 360 x 640 px, so the full reference width 480 lands on 360 and
        // the height 800 on 640.
        assertEquals(360, DisplayUtils.scaleWidth(480));
        assertEquals(640, DisplayUtils.scaleHeight(800));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void landscapeScreenWithoutSideNavigationBarIsLandscape() {
        DisplayUtils.initMetrics(RuntimeEnvironment.getApplication());
        assertEquals(DisplayUtils.ORIENTATION_LANDSCAPE, DisplayUtils.getOrientation());
    }

    @Test
    public void designIsLandscapeWhenWiderThanHigh() {
        // 1280 x 720 is wider than high; swapping the two gives portrait.
        DisplayUtils.setDesignSize(1280, 720);
        assertTrue(DisplayUtils.isDesignLandscape());
        DisplayUtils.setDesignSize(720, 1280);
        assertFalse(DisplayUtils.isDesignLandscape());
    }
}
