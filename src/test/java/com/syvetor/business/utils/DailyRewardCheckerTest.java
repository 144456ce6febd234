package com.syvetor.business.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks DailyRewardChecker's rule matching with fixed arguments, and its answer when nothing is
 * stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardCheckerTest {

    /** stateA picks the day (0: after day 1, 1: day 1, 2: any), stateB the count that day (0: >1, 1: first, 2: any). */
    @Test
    public void rulesMatchDayAndCount() {
        // Rule (0, 0) with day 2 and count 2 meets both "after day 1" and "more than once"; the
        // next line's day 1 fails the day part.
        assertTrue(DailyRewardChecker.isRewardAllowed(0, 0, 2, 2));
        assertFalse(DailyRewardChecker.isRewardAllowed(0, 0, 1, 2));
        // Rule (1, 1) needs day 1 and the first count, so count 2 on the next line is refused.
        assertTrue(DailyRewardChecker.isRewardAllowed(1, 1, 1, 1));
        assertFalse(DailyRewardChecker.isRewardAllowed(1, 1, 1, 2));
        assertTrue(DailyRewardChecker.isRewardAllowed(2, 1, 7, 1));
        assertTrue(DailyRewardChecker.isRewardAllowed(2, 2, 9, 9));
        assertFalse(DailyRewardChecker.isRewardAllowed(3, 0, 2, 2)); // unknown rule
    }

    @Test
    public void nothingStoredMeansNoReward() {
        assertFalse(DailyRewardChecker.checkDailyReward(true));
    }
}
