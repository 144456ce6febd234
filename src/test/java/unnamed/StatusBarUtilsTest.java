/*
 * Checks two status bar helpers. Dark icon mode sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor
 * view, the flag that draws status bar icons dark. The navigation bar height read from the
 * application's resources is 0 in this test environment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.syvetor.base.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {

    @Test
    public void darkIconModeTurnsOnDarkStatusBarIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        StatusBarUtils.initStatusBarWithIconMode(activity, true);

        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The flag is tested as a single bit of the visibility mask, so other flags set alongside
        // it do not matter.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void aScreenWithoutNavigationBarHasNoNavigationBarHeight() {
        // DisplayUtils is initialised with the application before the height is read.
        DisplayUtils.init(RuntimeEnvironment.getApplication());

        assertEquals(0, StatusBarUtils.getNavigationBarHeight(RuntimeEnvironment.getApplication().getResources()));
    }
}
