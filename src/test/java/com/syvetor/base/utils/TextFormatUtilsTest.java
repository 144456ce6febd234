/*
 * Checks that TextFormatUtils.setWrappedText breaks the text into lines when it is wider than the
 * view it is set on.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Manual wrapping by the view's width. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatUtilsTest {

    @Test
    public void textWiderThanALaidOutViewIsWrapped() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new LayoutParams(10, LayoutParams.WRAP_CONTENT));
        // Lays the view out at 10 px wide, so it has a real width before the text is set.
        view.layout(0, 0, 10, 100);
        TextFormatUtils.setWrappedText(view, "wrapped text wider than its view");
        assertTrue(view.getText().toString().contains("\n"));
    }
}
