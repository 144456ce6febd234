// Stand-in for the Tencent GDT SDK's express ad view (com.qq.e): render() builds it (onRenderSuccess); on screen it
// reports the exposure; its title is the click, its close button closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

/**
 * Rendering never fails in this stub and ignores the ADSize, only adding a title and a close text;
 * the SDK renders the ad to that size and can call onRenderFail.
 */
public class NativeExpressADView extends LinearLayout {
    private final GdtStandIn.Ad ad;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final BiddingPrice price = new BiddingPrice();
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    public NativeExpressADView(Context context, GdtStandIn.Ad ad, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.size = size;
        this.listener = listener;
        price.set(ad);
    }

    public void render() {
        if (rendered || destroyed) {
            return;
        }
        rendered = true;
        addView(GdtStandIn.titleView(getContext(), ad, v -> {
            GdtStandIn.record("click:" + ad.placementId);
            listener.onADClicked(this);
        }));
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            listener.onADClosed(this);
        });
        addView(close);
        GdtStandIn.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exposure fires here on attach to a window, seen or not, while the SDK waits until the ad
        // is actually on screen.
        if (rendered && !exposed && !destroyed) {
            exposed = true;
            GdtStandIn.record("show:" + ad.placementId);
            GdtStandIn.post(() -> listener.onADExposure(this));
        }
    }

    public ADSize getSize() {
        return size;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return price.getECPM();
            }

            @Override
            public String getECPMLevel() {
                return price.getECPMLevel();
            }

            @Override
            public String getTitle() {
                return ad.title;
            }

            @Override
            public String getDesc() {
                return ad.desc;
            }
        };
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
