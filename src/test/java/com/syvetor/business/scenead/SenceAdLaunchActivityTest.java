/*
 * Launches the scene ad activity with an extra naming a scene that nothing handles, and checks
 * that it finishes during setup without starting another activity.
 */
package com.syvetor.business.scenead;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SenceAdLaunchActivityTest {

    @Test
    public void sceneAdWithoutHandlerRunsThroughTheChainAndCloses() {
        // type and param are injected from the one (hidden, now empty) extra key
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SenceAdLaunchActivity.class)
                .putExtra("", "{\"no-such-scene\":1}");
        // setup() runs create, start and resume, so the activity's whole chain has run before the
        // asserts.
        SenceAdLaunchActivity activity = Robolectric.buildActivity(SenceAdLaunchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
