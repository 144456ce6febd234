// Stand-in for the Tencent GDT SDK's self-render ad (com.qq.e): its texts and images, and bindAdToView, after which
// the ad reports its exposure and each click on the given views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {
    private final GdtStandIn.Ad ad;
    private final BiddingPrice price = new BiddingPrice();
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed;
    private boolean destroyed;

    public NativeUnifiedADData(GdtStandIn.Ad ad) {
        this.ad = ad;
        price.set(ad);
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.desc;
    }

    public String getIconUrl() {
        return "https://gdt.example/icon/" + ad.placementId + ".png";
    }

    public String getImgUrl() {
        return "https://gdt.example/img/" + ad.placementId + ".png";
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    /**
     * Always false in this stub, while the SDK returns true for app download ads.
     */
    public boolean isAppAd() {
        return false;
    }

    /** 1 image, 2 video. */
    public int getAdPatternType() {
        return ad.video ? 2 : 1;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Here logoParams is ignored and exposure fires on the next main-loop turn, seen or not; the
     * SDK places its logo with those parameters and waits until the ad is on screen.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    GdtStandIn.record("click:" + ad.placementId);
                    if (eventListener != null && !destroyed) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        GdtStandIn.post(() -> {
            if (!exposed && !destroyed && eventListener != null) {
                exposed = true;
                GdtStandIn.record("show:" + ad.placementId);
                eventListener.onADExposed();
            }
        });
    }

    /**
     * No video plays in mediaView here; the video callbacks just come on timers, even for image
     * ads.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        GdtStandIn.post(() -> {
            if (mediaListener != null && !destroyed) {
                mediaListener.onVideoInit();
                mediaListener.onVideoReady();
                mediaListener.onVideoStart();
            }
        });
        GdtStandIn.postDelayed(() -> {
            if (mediaListener != null && !destroyed) {
                mediaListener.onVideoCompleted();
            }
        }, GdtStandIn.VIDEO_MS);
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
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
