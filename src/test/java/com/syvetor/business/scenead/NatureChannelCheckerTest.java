/*
 * Checks that NatureChannelChecker passes the static nature flag to its callback, ignoring a
 * PrejudgeNatureBean made with false. The flag is static, and the test leaves it false.
 */
package com.syvetor.business.scenead;

import static org.junit.Assert.assertEquals;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NatureChannelCheckerTest {

    @Test
    public void serverFlagWinsOverThePrejudgement() {
        NatureChannelChecker checker = new NatureChannelChecker();
        PrejudgeNatureBean bean = new PrejudgeNatureBean(false);
        List<Boolean> results = new ArrayList<>();

        NatureChannelChecker.setNatureFlag(true);
        checker.checkNatureChannel(bean, results::add);
        NatureChannelChecker.setNatureFlag(false);
        checker.checkNatureChannel(bean, results::add);

        assertEquals(List.of(true, false), results);
    }
}
