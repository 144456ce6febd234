// Stand-in for the CSJ (Pangle) SDK's TTAdManager: creates ad loaders and the bidding token of a slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl(context);
    }

    /** The token the S2S bidding server gets: the slot's code id, ad type and render mode, Base64-coded. */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        if (adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            return "";
        }
        String raw = adSlot.getCodeId() + ":" + adType + ":" + (express ? 1 : 0);
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
