// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib.CacheType): NORMAL follows the server's
// cache headers, FORCE keeps a cached resource for the configured age whatever the server says.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
