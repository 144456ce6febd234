package com.syvetor.business.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import wendu.dsbridge.DWebView;

/** What an H5 page does with the app: calls through window._dsbridge, and waits for what comes back. */
public final class WebPage {
    private static int callbacks;

    private WebPage() {
    }

    /** A call as the page makes it: _dsbridge.call(method, args); returns a synchronous method's result. */
    public static String call(DWebView webView, String method, JSONObject args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        return (String) bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, method, args.toString());
    }

    /** A call with a page callback; returns what the method sent back to it (null when nothing came). */
    public static String callAsync(DWebView webView, String method, JSONObject args) throws Exception {
        String callback = "cb" + (++callbacks);
        call(webView, method, new JSONObject(args.toString()).put("_dscbstub", callback));
        String marker = "window." + callback + "(";
        waitFor(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.contains(marker);
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null || !js.contains(marker)) {
            return null;
        }
        int start = js.indexOf(marker) + marker.length();
        return new JSONArray("[" + js.substring(start, js.indexOf(");", start)) + "]").getString(0);
    }

    /** Runs the main looper until the condition holds (pages load on a thread of their own), at most 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
