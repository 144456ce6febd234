// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.SplashAd: loads a splash ad, shows it in a container for 5 s
// (or until skipped), then dismisses it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashAd extends BdAdBase {
    public static final long SHOW_MILLIS = 5000L;
    private final Context context;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private View splashView;
    private final Runnable dismiss = this::dismiss;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (!fetch()) {
                listener.onAdFailed("no ad for place " + adPlaceId);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null || splashView != null) return;
        // Draws the title and a Skip button instead of the creative the SDK fetches; onLpClosed
        // and onAdCacheFailed are never called.
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(container.getContext());
        ad.setText(title());
        ad.setOnClickListener(v -> listener.onAdClick());
        Button skip = new Button(container.getContext());
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss());
        root.addView(ad);
        root.addView(skip);
        splashView = root;
        container.addView(root);
        listener.onAdPresent();
        MAIN.postDelayed(dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        MAIN.removeCallbacks(dismiss);
        if (splashView == null || !(splashView.getParent() instanceof ViewGroup)) return;
        ((ViewGroup) splashView.getParent()).removeView(splashView);
        listener.onAdDismissed();
    }

    public void destroy() {
        MAIN.removeCallbacks(dismiss);
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
        loaded = false;
    }
}
