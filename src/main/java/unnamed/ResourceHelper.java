package unnamed;

import android.content.res.Resources;

/**
 * Reads display facts from a Resources object: its density in dpi.
 */
public final class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    public int query(Resources resources) {
        return resources.getDisplayMetrics().densityDpi;
    }
}
