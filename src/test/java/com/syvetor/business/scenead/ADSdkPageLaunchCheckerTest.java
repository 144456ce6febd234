/*
 * Checks that a launch handed to interceptRun while the intercept flag is set is held, and runs
 * exactly once when the flag is lifted. A new ADSdkPageLaunchChecker sees the flag set on checker,
 * so the flag is shared between instances.
 */
package com.syvetor.business.scenead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADSdkPageLaunchCheckerTest {

    @Test
    public void interceptedLaunchesRunOnceTheInterceptIsLifted() {
        ADSdkPageLaunchChecker checker = new ADSdkPageLaunchChecker();
        AppPrefs.getInstance().setHandler(checker);
        List<String> ran = new ArrayList<>();
        Runnable launch = () -> ran.add("page");

        // With no intercept the call returns false and does not run the launch itself.
        assertFalse(new ADSdkPageLaunchChecker().interceptRun(launch));
        checker.setIsIntercept(true);
        assertTrue(new ADSdkPageLaunchChecker().interceptRun(launch));
        assertEquals(0, ran.size());
        // Lifting the flag runs the held launch once.
        checker.setIsIntercept(false);
        assertEquals(List.of("page"), ran);
    }
}
