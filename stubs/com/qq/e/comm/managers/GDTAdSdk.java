// Stand-in for the Tencent GDT SDK's entry point (com.qq.e): init with the app id, and the manager that gives the
// buyer id for server-side bidding.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;
    private static final GDTAdManager MANAGER = new GDTAdManager();

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
