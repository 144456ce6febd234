// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.ExpressInterstitialAd: loads an interstitial and shows it over
// an activity (a tap is a click, Close closes it).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpressInterstitialAd extends BdAdBase {
    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener l) {
        listener = l;
    }

    /** Answers with loaded, then the material download and cache results. */
    public void load() {
        // Success always reports loaded, video download and cache success in one turn; unlike the
        // real SDK, no download or cache failure is ever reported.
        MAIN.post(() -> {
            if (!fetch()) {
                if (listener != null) listener.onNoAd(BaiduAdServer.ERROR_NO_AD, "no ad for place " + adPlaceId);
                return;
            }
            ready = true;
            if (listener == null) return;
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || activity == null) {
            if (listener != null) listener.onADExposureFailed();
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(activity);
        ad.setText(title());
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(ad);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdClose();
        });
        dialog.show();
        if (listener != null) listener.onADExposed();
    }
}
