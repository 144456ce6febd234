// Stand-in for the CSJ (Pangle) SDK's entry point TTAdSdk: hands out the one TTAdManager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
