/*
 * Pulls VipgiftTwoLevelHeaderSmartRefreshLayout far down with synthetic touch events and checks
 * three things: it enters the TwoLevel state, it calls its listener's onTwoLevel once, and it
 * returns to None after 1.5 s of looper time. The listener records the deepest header offset and
 * counts onTwoLevel calls in one-element arrays, because an anonymous class can only capture
 * effectively final locals.
 */
package com.syvetor.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "second floor": pulled far enough it opens, tells its listener, and closes itself after 1.5 s. */
@RunWith(RobolectricTestRunner.class)
public class VipgiftTwoLevelHeaderSmartRefreshLayoutTest {

    @Test
    public void aLongPullOpensTheSecondFloorWhichClosesAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipgiftTwoLevelHeaderSmartRefreshLayout layout = new VipgiftTwoLevelHeaderSmartRefreshLayout(activity);
        layout.setRefreshContent(new View(activity));
        activity.setContentView(layout);
        int[] twoLevel = {0};
        int[] maxOffset = {0};
        layout.setOnTwoLevelMultiPurposeListener(new VipgiftTwoLevelHeaderSmartRefreshLayout.OnTwoLevelMultiPurposeListener() {
            @Override
            public void onHeaderMoving(int offset) {
                maxOffset[0] = Math.max(maxOffset[0], offset);
            }

            @Override
            public void onTwoLevel() {
                twoLevel[0]++;
            }
        });

        // All events share one timestamp and x of 50; only y changes, going from 0 to 100 to 1000,
        // a 1000 px drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
        // The 1000 px drag peaks at offset 500, so the header's movement stops there.
        assertEquals(500, maxOffset[0]);
        assertEquals(RefreshState.TwoLevel, layout.getState());
        assertEquals(1, twoLevel[0]);

        // No further touch is sent; advancing 1.5 s of looper time alone must close the second
        // floor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(RefreshState.None, layout.getState());
    }
}
