// Stand-in for the CSJ (Pangle) SDK's TTAdNative: the loader interface and its listeners.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);
    void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener);
    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);
    void loadNativeAd(AdSlot adSlot, NativeAdListener listener);
    void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener);
    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface InteractionAdListener {
        void onError(int code, String message);
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    interface CSJSplashAdListener {
        void onSplashLoadSuccess();
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
