/*
 * Process-wide holder for one MyWebViewCacheInterceptor. init builds it from a Builder, and both
 * intercept methods pass requests to it, returning null until init has run.
 */
package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * 网页资源缓存入口：应用启动时 init，WebViewClient.shouldInterceptRequest 时 intercept
 */
public class WebViewCacheManager {

    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();
    private MyWebViewCacheInterceptor interceptor;

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(MyWebViewCacheInterceptor.Builder builder) {
        interceptor = builder.build();
    }

    public WebResourceResponse intercept(WebResourceRequest request) {
        // A null request and any method other than GET are declined, so the WebView sends those
        // itself.
        if (interceptor == null || request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptor.interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse intercept(String url) {
        return interceptor == null ? null : interceptor.interceptRequest(url, null);
    }
}
