// Stand-in for the Tencent GDT SDK's banner view (com.qq.e): loadAD asks GdtStandIn for an ad (onADReceive / onNoAD);
// once on screen it reports the exposure; its title is the click, its close button closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends LinearLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final String token;
    private final BiddingPrice price = new BiddingPrice();
    private int refresh;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setRefresh(int seconds) {
        // The interval is only stored for getRefresh and never schedules a reload, unlike the GDT
        // banner, which reloads itself at this interval.
        refresh = seconds;
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            GdtStandIn.Ad ad = GdtStandIn.fill(posId, token);
            if (ad == null) {
                listener.onNoAD(new AdError(GdtStandIn.NO_AD, "no ad"));
                return;
            }
            price.set(ad);
            removeAllViews();
            addView(GdtStandIn.titleView(getContext(), ad, v -> {
                GdtStandIn.record("click:" + posId);
                listener.onADClicked();
            }));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setOnClickListener(v -> {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed();
            });
            addView(close);
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (price.ad() != null && !exposed && !destroyed) {
            exposed = true;
            GdtStandIn.record("show:" + posId);
            GdtStandIn.post(listener::onADExposure);
        }
    }

    public int getRefresh() {
        return refresh;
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

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
