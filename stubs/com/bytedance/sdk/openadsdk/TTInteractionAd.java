// Stand-in for the CSJ (Pangle) SDK's legacy interstitial TTInteractionAd: a page with the ad and a close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTInteractionAd extends StubAd {
    private AdInteractionListener listener;

    TTInteractionAd(AdSlot slot) {
        super(slot);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        Dialog[] page = new Dialog[1];
        page[0] = page(activity, card(activity, getTitle(), "close", () -> {
            if (listener != null) listener.onAdClicked();
            clicked();
        }, () -> page[0].dismiss()), () -> {
            if (listener != null) listener.onAdDismiss();
        });
        if (listener != null) listener.onAdShow();
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }
}
