// Stand-in for the ad SDK's watcher of an ad's container (com.telmeno ad core): the same as ViewDetachHelper.
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

public final class AdContainerWatcher {
    private AdContainerWatcher() {
    }

    public static void watch(ViewGroup container, View adView, Runnable onDetach) {
        ViewDetachHelper.register(container, adView, onDetach);
    }
}
