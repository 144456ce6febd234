/*
 * Renders the action bar menu twice into one LinearLayout, each time with a different dropdown
 * config, then checks that the dropdown opened from the bar's last child lists only the second
 * config's items.
 */
package com.syvetor.business.web.actionbarmenu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The title bar's menu: icon buttons and a dropdown, rendered from the page's config. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarMenuControllerTest {

    @Test
    public void aSecondConfigsDropdownShowsItsOwnItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        activity.setContentView(bar);
        ActionBarMenuController controller = new ActionBarMenuController(activity);
        // Both renders target the same bar, and the second must replace the first config's
        // dropdown items rather than add to them.
        controller.renderMenu(bar, "{\"dropdownConfig\":{\"items\":[{\"title\":\"Help\",\"route\":\"/app/help\"}]}}");
        controller.renderMenu(bar, "{\"dropdownConfig\":{\"items\":[{\"title\":\"Rules\",\"route\":\"/app/rules\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The bar's last child is clicked as the dropdown trigger.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Robolectric's shadow application records the most recently shown PopupWindow, which is
        // the dropdown just opened.
        PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) dropdown.getContentView();
        // One item, not two: "Help" from the first render must be gone.
        assertEquals(1, items.getChildCount());
        assertEquals("Rules", ((TextView) items.getChildAt(0)).getText().toString());
    }
}
