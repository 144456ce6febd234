// Stand-in for the ad SDK's helper that names a loader's kind of ad from its ad type (com.telmeno ad core, obfuscated
// name kept). Ad types as the networks' factories in the tree use them.
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

public final class q {
    private q() {
    }

    public static AdSourceType a(AdLoader loader) {
        switch (loader.getAdType()) {
            case 6:
            case 13:
                return AdSourceType.REWARD_VIDEO;
            case 8:
                return AdSourceType.SPLASH;
            case 9:
            case 12:
                return AdSourceType.INTERACTION;
            case 23:
                return AdSourceType.FULL_VIDEO;
            default:
                return AdSourceType.FEED;
        }
    }
}
