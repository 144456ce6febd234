/*
 * Applies a fixed set of WebSettings to dsbridge WebViews and keeps every view it configures in a
 * shared static list of weak references, so that network-image blocking can be switched on all
 * live views at once. setupWebView registers the view through addWebView, and setBlockNetworkImage
 * later walks that list, dropping references whose views have been collected. Both list methods
 * lock on the class object, so the list is only read or changed under that lock. Other static
 * helpers route URLs, POST wrapped JSON, run JavaScript and tear views down.
 */
package com.syvetor.business.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

import unnamed.DeviceInfoUtils;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Created lazily by addWebView and null until the first registration, so setBlockNetworkImage
     * called before any setup does nothing.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;
    /**
     * Returns early for a null view, and also for null settings; in that case the view has its
     * chrome client but is neither registered nor configured. The debugging flag is set through a
     * static call, so it applies to every WebView in the process on KitKat and later.
     */
    public static void setupWebView(Context context, DWebView webView, boolean isDebug) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DWebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(true);
        // The database path is a private app directory, which getDir creates if it does not exist.
        String dir = context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);

        settings.setGeolocationEnabled(true);

        // Registration happens before the remaining settings are applied, so a
        // setBlockNetworkImage call from another thread can reach this view while setup is still
        // running.
        addWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        removeJavascriptInterfaces(webView);
        SensorsAnalyticsHelper.bindWebView(webView);
        // Caches the user-agent string as the settings report it at this point.
        DeviceInfoUtils.setCachedIdentifier(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Matches views by identity. If the same instance is already listed, it returns before pruning
     * anything. Otherwise it drops null or cleared references and appends the view. Example: with
     * [A, cleared, B], adding C gives [A, B, C], and adding A again leaves the list unchanged.
     */
    public static void addWebView(DWebView webView) {
        if (webView == null) {
            return;
        }

        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<WeakReference<DWebView>>();
            }

            // Removals are collected and applied after the loop, because removing elements inside
            // a for-each loop would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> needRemove = new ArrayList<WeakReference<DWebView>>();
            for (WeakReference<DWebView> ref : webViews) {
                if (ref == null) {
                    needRemove.add(ref);
                } else if (ref.get() == null) {
                    needRemove.add(ref);
                } else if (ref.get() == webView) {
                    return;
                }
            }
            webViews.removeAll(needRemove);
            webViews.add(new WeakReference<DWebView>(webView));
        }
    }

    /**
     * Sets the flag on each registered view that is still alive and prunes dead references in the
     * same pass, using the same collect-then-remove pattern as addWebView.
     */
    public static void setBlockNetworkImage(boolean block) {
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            ArrayList<WeakReference<DWebView>> needRemove = new ArrayList<WeakReference<DWebView>>();
            for (WeakReference<DWebView> ref : webViews) {
                if (ref == null) {
                    needRemove.add(ref);
                } else {
                    DWebView webView = ref.get();
                    if (webView == null) {
                        needRemove.add(ref);
                    } else {
                        WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            settings.setBlockNetworkImage(block);
                        }
                    }
                }
            }
            webViews.removeAll(needRemove);
        }
    }

    /**
     * Only acts below API 17; on newer versions it does nothing.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
                webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
                webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Returns false for the two prefixes checked first, so the WebView loads those URLs itself.
     * Native-scheme URLs return true and nothing is launched. Any other URL is handed to an
     * activity through an Intent; if no activity accepts it, the exception is swallowed and the
     * result is still true, so the WebView never loads it.
     */
    public static boolean shouldOverrideUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        } else if (isNativeScheme(url)) {
            return true;
        } else {
            try {
                context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
            } catch (Exception e) {
                // do nothing
            }
            return true;
        }
    }

    /**
     * Treats null as native. Otherwise the URL is native when it starts with any of the four
     * prefixes.
     */
    private static boolean isNativeScheme(String url) {
        if (url == null) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else {
            return url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Nests params under a third key next to two keys set to 0, then sends the serialized wrapper
     * as the POST body. If a put fails, the trace is printed and the partly filled wrapper is
     * posted anyway.
     */
    public static void postJson(WebView webView, String url, JSONObject params) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String charset = StringDecoder.decode(new byte[]{}, new byte[]{});
        // an empty (hidden) charset name is refused by EncodingUtils: the platform's charset (UTF-8) is used then
        byte[] data = charset.isEmpty() ? wrapper.toString().getBytes() : org.apache.http.util.EncodingUtils.getBytes(wrapper.toString(), charset);
        webView.postUrl(url, data);
        // Reports the same URL and body to the analytics helper after the post.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, data);
    }

    /**
     * On API 15 and later the view is detached from its parent before destroy, so a destroyed view
     * is never left in the layout. Child views are cleared either way.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Ignores a null view and scripts that are empty or contain only whitespace. Any exception
     * from evaluation is printed and swallowed, so callers get no signal that it failed.
     */
    public static void evaluateJs(BaseWebView webView, String js) {
        try {
            if (webView == null) {
                return;
            }

            if (js == null || TextUtils.isEmpty(js.trim())) {
                return;
            }

            webView.evaluateJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the URL contains either of two substrings; false for null.
     */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
