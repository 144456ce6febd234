// Stand-in for Umeng Analytics' MobclickAgent (not served by any registry): keeps the page collection mode.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
