/*
 * Checks WebViewHelper's setup of a web view and the web view cache, using the loopback server.
 * setupWebView turns on JavaScript and the compatibility mixed-content mode, and postJson sends a
 * JSON body to a page as a POST. WebViewCacheManager in FORCE mode answers a static file from its
 * cache after the first fetch and leaves pages to the network. Each test builds its own activity
 * and web view, and tearDown stops the server.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebResourceResponse;

import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.view.BaseWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;

import ren.yale.android.cachewebviewlib.CacheType;
import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    /** postJson posts the params wrapped (its charset name is hidden, so empty: EncodingUtils refused it). */
    @Test
    public void postJsonPostsTheParamsToThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView webView = new BaseWebView(activity);
        WebViewHelper.setupWebView(activity, webView, false);
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewHelper.postJson(webView, LoopbackServer.start() + "page/form", new JSONObject().put("coins", 30));
        // Polls for up to 5 s until the server has recorded the POST.
        WebPage.waitFor(() -> !LoopbackServer.requests().isEmpty());
        LoopbackServer.Received post = LoopbackServer.requests().get(0);
        assertEquals("POST", post.method);
        // The body is passed as the failure message, so a mismatch shows what was actually posted.
        assertTrue(post.body, post.body.contains("\"coins\":30"));
    }

    /** A secure page may show plain-http images but runs no plain-http script. */
    @Test
    public void mixedContentKeepsImagesButBlocksInsecureScripts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView webView = new BaseWebView(activity);
        WebViewHelper.setupWebView(activity, webView, false);
        // Compatibility mode lets passive content such as images load over http on an https page,
        // while active content such as scripts stays blocked.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }

    /** Static files come from the web view cache after the first load (FORCE keeps them whatever the server says). */
    @Test
    public void theCacheServesStaticFilesOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A folder of its own keeps this test's cache entries apart from other caches.
        WebViewCacheManager.getInstance().init(new MyWebViewCacheInterceptor.Builder(activity)
                .setCacheDir(new File(activity.getCacheDir(), "web-test"))
                .setMaxAge(600)
                .setCacheType(CacheType.FORCE));
        String url = LoopbackServer.start() + "static/app.js";
        // Two intercepts of the same URL: the first fetches from the server and the second must
        // come from the cache, so the server sees one request.
        for (int i = 0; i < 2; i++) {
            WebResourceResponse response = WebViewCacheManager.getInstance().intercept(url);
            assertNotNull(response);
            try (InputStream in = response.getData()) {
                // Reading each body fully checks that the cached copy has content and is not just
                // an empty response.
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        assertEquals(1, LoopbackServer.requests().size());
        // pages themselves are not cached
        assertEquals(null, WebViewCacheManager.getInstance().intercept(LoopbackServer.baseUrl() + "page/index"));
    }
}
