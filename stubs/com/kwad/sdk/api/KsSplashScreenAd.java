// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsSplashScreenAd: a splash view that counts down 5 s (or is skipped).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsSplashScreenAd extends KsAdBase {
    public static final long SHOW_MILLIS = 5000L;

    KsSplashScreenAd(AdTemplate template) {
        super(template);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        boolean[] over = {false};
        Runnable end = () -> {
            if (!over[0]) {
                over[0] = true;
                listener.onAdShowEnd();
            }
        };
        root.addView(adView(context, () -> {
            listener.onAdShowStart();
            KsLoadManager.MAIN.postDelayed(end, SHOW_MILLIS);
        }, listener::onAdClicked));
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            if (!over[0]) {
                over[0] = true;
                KsLoadManager.MAIN.removeCallbacks(end);
                listener.onSkippedAd();
            }
        });
        root.addView(skip);
        return root;
    }
}
