// Stand-in for the CSJ (Pangle) SDK's TTFeedAd: a self-rendered feed ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(AdSlot slot) {
        super(slot);
    }
}
