// Stand-in for Kuaishou's ad SDK entry point (com.kwad.sdk.api.KsAdSDK): init once, then hands out the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;
    private static String appId;

    public static boolean init(Context context, String id) {
        if (context == null) {
            return false;
        }
        appId = id;
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext());
        }
        return true;
    }

    /** Null until {@link #init} ran, as with the real SDK. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getAppId() {
        return appId;
    }
}
