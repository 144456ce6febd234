package com.syvetor.business.net;

import android.text.TextUtils;

/**
 * The host that the app's requests go to when the host override is on (debug runs, tests, the start command):
 * the loopback stand-in server's base URL. Empty while nothing has set it.
 */
public class HostSettings {
    private static final HostSettings INSTANCE = new HostSettings();

    private volatile String host = "";

    private HostSettings() {
    }

    public static HostSettings getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return host;
    }

    /** Sets the base URL; it ends with "/" so the paths that follow it stay in the URL's path. */
    public void setHost(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            host = "";
        } else {
            host = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        }
    }
}
