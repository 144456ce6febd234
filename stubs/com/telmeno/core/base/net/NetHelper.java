// Stands in for the ad SDK's (com.telmeno.core, not served) net helper: the device's request prefix (its Android id).
package com.telmeno.core.base.net;

import android.app.Application;

public final class NetHelper {
    private NetHelper() {
    }

    public static String getPrefix(Application application) {
        String id = NetUtils.getAndroidId(application);
        return id == null ? "" : id;
    }
}
