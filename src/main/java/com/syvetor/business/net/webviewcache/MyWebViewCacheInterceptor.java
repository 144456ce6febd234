/*
 * Serves WebView resource requests from a disk-backed OkHttp cache. The Builder gathers the cache
 * directory, size cap, cache mode, max age, extension rules and debug flag, and the constructor
 * turns them into one OkHttpClient whose Cache lives in that directory. interceptRequest filters
 * by scheme and file extension, fetches through that client and wraps the body stream in a
 * WebResourceResponse. Any refusal or failure returns null, so the WebView loads the resource
 * itself. In FORCE mode a network interceptor rewrites each network response's caching headers, so
 * OkHttp stores it for maxAge seconds.
 */
package com.syvetor.business.net.webviewcache;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * 网页静态资源缓存：可缓存扩展名的 GET 请求经带磁盘缓存的 OkHttp 取得；FORCE 模式下忽略服务器的缓存头，按 maxAge 缓存
 */
public class MyWebViewCacheInterceptor {

    private final OkHttpClient client;
    private final CacheExtensionConfig cacheConfig;
    private final boolean debug;

    private MyWebViewCacheInterceptor(Builder builder) {
        this.cacheConfig = builder.cacheConfig;
        this.debug = builder.debug;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(new Cache(builder.cacheDir, builder.maxCacheSize));
        if (builder.cacheType == CacheType.FORCE) {
            final long maxAge = builder.maxAge;
            clientBuilder.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "max-age=" + maxAge)
                    .build());
        }
        client = clientBuilder.build();
    }

    public WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        // Only http and https URLs are fetched; a null URL and other schemes such as data: or
        // file: return null at once.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!cacheConfig.canCache(extension)) {
            return null;
        }
        try {
            Request.Builder request = new Request.Builder().url(url);
            // The WebView's request headers are copied onto the OkHttp request, and header()
            // replaces any earlier value under the same name.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            // execute blocks the calling thread until the cache or the network answers.
            Response response = client.newCall(request.build()).execute();
            // Responses that are not 2xx, or that have no body, are closed and declined, so the
            // WebView fetches them itself.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            if (debug) {
                // cacheResponse is non-null when the cache supplied or validated the answer, which
                // is what the debug line reports.
                android.util.Log.d("WebViewCache", url + (response.cacheResponse() != null ? " (cache)" : " (network)"));
            }
            // The MIME type comes from the extension. The open body stream passes to the WebView,
            // which reads it later, so the response is not closed here.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return new WebResourceResponse(mimeType, "UTF-8", response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        private File cacheDir;
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes is the default disk cap.
         */
        private long maxCacheSize = 100 * 1024 * 1024;
        /**
         * Defaults to 0 seconds and is read only when the cache type is FORCE.
         */
        private long maxAge;
        private CacheType cacheType = CacheType.NORMAL;
        private CacheExtensionConfig cacheConfig = new CacheExtensionConfig();
        private boolean debug;

        public Builder(Context context) {
            // By default the cache directory is webview_cache under the app's cache directory;
            // setCacheDir replaces it.
            cacheDir = new File(context.getCacheDir(), "webview_cache");
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Where the cache keeps its index; OkHttp's cache keeps it beside the entries, in the cache dir. */
        public Builder setStorageDir(File storageDir) {
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /** Seconds a resource stays fresh in FORCE mode. */
        public Builder setMaxAge(long maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        /** OkHttp's cache is bounded by size only. */
        public Builder setMaxEntries(int maxEntries) {
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setCacheConfig(CacheExtensionConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MyWebViewCacheInterceptor build() {
            return new MyWebViewCacheInterceptor(this);
        }
    }
}
