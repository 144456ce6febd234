package com.syvetor.base.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channel state: a channel the app creates when it first posts to it is not one the user turned off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void channelNotYetCreatedCountsAsEnabled() {
        assertTrue(NotificationHelper.isChannelEnabled(RuntimeEnvironment.getApplication(), "download"));
    }
}
