// Stand-in for the ad SDK's core accessors (com.telmeno ad core), the same values as AdCoreConfig.
package com.telmeno.core.adcore.core;

import android.app.Application;

public final class CoreSdk {
    private CoreSdk() {
    }

    public static Application getApplication() {
        return AdCoreConfig.getApplication();
    }

    public static AdCoreConfig.Params getParams() {
        return AdCoreConfig.getParams();
    }
}
