/*
 * Sets a host override in debug mode and checks that RequestParams' base prefix, signed key and
 * fixed value, and ApiUrls' feedback link, all build on it. It then checks the device id outside
 * debug mode. tearDown clears the override and the debug flag because both live in shared state.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import unnamed.ApiUrls;
import unnamed.DebugFlags;
import unnamed.DeviceInfoUtils;

/** Host override, the host that ApiUrls builds on, and the device id fallback. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    /**
     * Expected with a trailing slash, though the host set in the test has none, so the prefix adds
     * it.
     */
    private static final String HOST = "http://localhost:8080/";

    @After
    public void tearDown() {
        HostSettings.getInstance().setHost("");
        DebugFlags.setDebugMode(false);
    }

    @Test
    public void overriddenHostLeadsTheUrlsAndApiUrls() throws Exception {
        DebugFlags.setDebugMode(true);
        HostSettings.getInstance().setHost("http://localhost:8080");
        assertEquals(HOST, RequestParams.getBasePrefix(true));
        assertTrue(RequestParams.buildSignedKey(3, "", true).startsWith(HOST));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(HOST, RequestParams.getFixedMinusOne(context));
        // The feedback link carries the host URL-encoded rather than as plain text.
        assertTrue(ApiUrls.getFeedbackUrl().contains(URLEncoder.encode(HOST, "UTF-8")));
    }

    @Test
    public void deviceIdIsTheAndroidIdOutsideDebug() {
        // Debug mode is off by default, so the id is the Android id.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(DeviceInfoUtils.getAndroidId(context), RequestParams.getDeviceId(context));
    }
}
