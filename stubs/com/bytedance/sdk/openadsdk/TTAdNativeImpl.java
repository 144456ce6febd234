// Stand-in for the CSJ (Pangle) SDK's loader behind TTAdNative. Loads answer on the main thread, as the SDK's do:
// a slot whose code id is empty (40004) or not a number (40006, an unknown id) fails; any other slot gets
// getAdCount() ads built from it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class TTAdNativeImpl implements TTAdNative {
    private final Context context;

    TTAdNativeImpl(Context context) {
        this.context = context;
    }

    /** Null when the slot can be filled, else the SDK's error code and message. */
    static Object[] check(AdSlot slot) {
        String id = slot == null ? null : slot.getCodeId();
        if (id == null || id.isEmpty()) return new Object[]{40004, "code id is empty"};
        if (!id.matches("[0-9]+")) return new Object[]{40006, "invalid code id: " + id};
        return null;
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onError((int) e[0], (String) e[1]); return; }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadInteractionAd(AdSlot slot, InteractionAdListener l) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) l.onError((int) e[0], (String) e[1]);
            else l.onInteractionAdLoad(new TTInteractionAd(slot));
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l, String kind) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onError((int) e[0], (String) e[1]); return; }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(slot, context, kind));
            l.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l, "interaction"); }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l, "banner"); }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l, "draw"); }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l, "feed"); }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onError((int) e[0], (String) e[1]); return; }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTFeedAd(slot));
            l.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(AdSlot slot, NativeAdListener l) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onError((int) e[0], (String) e[1]); return; }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeAd(slot));
            l.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) {
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onError((int) e[0], (String) e[1]); return; }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTDrawFeedAd(slot));
            l.onDrawFeedAdLoad(ads);
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        // The timeout is ignored, and load success and render success are reported together in one
        // posted task.
        StubAd.post(() -> {
            Object[] e = check(slot);
            if (e != null) { l.onSplashLoadFail(new CSJAdError((int) e[0], (String) e[1])); return; }
            l.onSplashLoadSuccess();
            l.onSplashRenderSuccess(new CSJSplashAd(slot, context));
        });
    }
}
