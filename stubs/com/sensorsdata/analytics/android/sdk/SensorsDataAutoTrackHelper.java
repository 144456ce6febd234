// Stands in for Sensors Analytics' SensorsDataAutoTrackHelper (plugin-injected calls, SDK not served).
// Every call site already makes the real call (loadUrl/postUrl, the click itself) just before, so these
// only pass through and do nothing more.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;

import java.util.Map;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void loadUrl2(View webView, String url) {
    }

    public static void loadUrl2(View webView, String url, Map<String, String> headers) {
    }

    public static void postUrl2(View webView, String url, byte[] data) {
    }
}
