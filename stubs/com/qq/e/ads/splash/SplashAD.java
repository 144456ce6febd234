// Stand-in for the Tencent GDT SDK's splash ad (com.qq.e): fetchAdOnly asks GdtStandIn (onADLoaded / onNoAD);
// showAd puts it in the container: onADPresent, onADExposure, a tick each second for 5 s, then onADDismissed.
// Its title is the click; its skip button dismisses it at once.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final String token;
    private final BiddingPrice price = new BiddingPrice();
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        // fetchDelay is only kept for getFetchDelay in this stub; the SDK uses it as the fetch
        // timeout, while a fetch here has no time limit.
        this.fetchDelay = fetchDelay;
        this.token = token;
    }

    public void fetchAdOnly() {
        GdtStandIn.post(() -> {
            GdtStandIn.Ad ad = GdtStandIn.fill(posId, token);
            if (ad == null) {
                listener.onNoAD(new AdError(GdtStandIn.NO_AD, "no ad"));
                return;
            }
            price.set(ad);
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (price.ad() == null) {
            listener.onNoAD(new AdError(4011, "no ad loaded"));
            return;
        }
        GdtStandIn.record("show:" + posId);
        LinearLayout view = new LinearLayout(container.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(GdtStandIn.titleView(container.getContext(), price.ad(), v -> {
            GdtStandIn.record("click:" + posId);
            listener.onADClicked();
        }));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss(container, view));
        view.addView(skip);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MS; left >= 0; left -= 1000) {
            final long remaining = left;
            GdtStandIn.postDelayed(() -> {
                if (dismissed) {
                    return;
                }
                listener.onADTick(remaining);
                if (remaining == 0) {
                    dismiss(container, view);
                }
            }, SHOW_MS - left);
        }
    }

    private void dismiss(ViewGroup container, android.view.View view) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        container.removeView(view);
        listener.onADDismissed();
    }

    public int getFetchDelay() {
        return fetchDelay;
    }

    public int getECPM() {
        return price.getECPM();
    }

    public String getECPMLevel() {
        return price.getECPMLevel();
    }

    public Map<String, Object> getExtraInfo() {
        return price.getExtraInfo();
    }

    public void sendWinNotification(int p) {
        price.sendWinNotification(p);
    }

    public void sendLossNotification(int p, int reason, String adnId) {
        price.sendLossNotification(p, reason, adnId);
    }
}
