// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib.config.CacheExtensionConfig): the file
// extensions whose resources the web view cache may keep (static files by default, plus added ones).
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>();

    public CacheExtensionConfig() {
        for (String ext : new String[]{"js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico",
                "bmp", "woff", "woff2", "ttf", "otf", "eot"}) {
            extensions.add(ext);
        }
    }

    public CacheExtensionConfig addExtension(String extension) {
        if (extension != null && !extension.trim().isEmpty()) {
            extensions.add(trim(extension));
        }
        return this;
    }

    /** Whether a resource with this extension may be cached. */
    public boolean canCache(String extension) {
        return extension != null && extensions.contains(trim(extension));
    }

    private static String trim(String ext) {
        ext = ext.trim().toLowerCase(Locale.ROOT);
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }
}
