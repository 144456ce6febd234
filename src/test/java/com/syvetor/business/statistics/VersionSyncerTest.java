package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;

import com.syvetor.business.net.HostSettings;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/**
 * Checks that VersionSyncer sends a version code to the server only when it is higher than the one
 * last stored in MMKV under its version key. awaitSent pumps the main looper until the server has
 * the expected request count and the stored code equals the expected one, so each step waits both
 * for the request and for its answer being saved. The steps must run in this order: the first code
 * is sent, equal and lower codes are ignored, and a higher code is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionSyncerTest {

    @After
    public void stop() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    /** Waits until the server got n requests and the last answer was handled. */
    private static void awaitSent(int n, int storedCode) throws InterruptedException {
        // Gives up silently after 15 s, and the assertions after each call then report the
        // failure; -5 is the read default, so an unset key never matches the codes -4 and -2 used
        // here.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (LoopbackServer.requests().size() >= n
                    && MMKV.defaultMMKV().getInt(VersionSyncer.INSTANCE.getVersionKey(), -5) == storedCode) {
                return;
            }
        }
    }

    @Test
    public void aCodeIsSentOnlyWhenHigherThanTheLastOneSent() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());

        VersionSyncer.INSTANCE.checkVersion(-4);   // the launch screen
        awaitSent(1, -4);
        assertEquals(1, LoopbackServer.requests().size());

        VersionSyncer.INSTANCE.checkVersion(-4);   // second run, same code: nothing
        VersionSyncer.INSTANCE.checkVersion(-5);   // lower: nothing
        // Ignored codes leave nothing to await, so a fixed 500 ms pause gives any stray request
        // time to reach the server before the count is checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, LoopbackServer.requests().size());

        VersionSyncer.INSTANCE.checkVersion(-2);   // the page: higher, sent
        awaitSent(2, -2);
        assertEquals(2, LoopbackServer.requests().size());
        // -2 is now the last code sent, so from here on only codes above -2 would be sent.
        assertEquals(-2, MMKV.defaultMMKV().getInt(VersionSyncer.INSTANCE.getVersionKey(), -5));
    }
}
