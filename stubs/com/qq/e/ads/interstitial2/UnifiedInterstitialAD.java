// Stand-in for the Tencent GDT SDK's interstitial / full-screen video ad (com.qq.e): loadAD / loadFullScreenAD ask
// GdtStandIn (onADReceive, onVideoCached, onRenderSuccess / onNoAD); show / showFullScreenAD put it as a layer over
// the activity: onADOpened, onADExposure, the video plays (media listener: start, then complete after VIDEO_MS);
// a click on it is onADClicked, its close button onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final String token;
    private final BiddingPrice price = new BiddingPrice();
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, String extra, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setVideoOption(VideoOption option) {
        // The option is only stored and returned by getVideoOption; show never reads it, so muting
        // and autoplay settings have no effect on playback here.
        videoOption = option;
    }

    public VideoOption getVideoOption() {
        return videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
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
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        show(activity);
    }

    public void show(Activity act) {
        if (price.ad() == null || destroyed || act == null) {
            return;
        }
        GdtStandIn.record("show:" + posId);
        Runnable complete = () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        };
        GdtStandIn.showLayer(act, price.ad(), () -> {
            GdtStandIn.record("click:" + posId);
            listener.onADClicked();
        }, () -> {
            GdtStandIn.cancel(complete);
            if (mediaListener != null) {
                mediaListener.onVideoPageClose();
            }
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoReady(GdtStandIn.VIDEO_MS);
            mediaListener.onVideoStart();
        }
        GdtStandIn.postDelayed(complete, GdtStandIn.VIDEO_MS);
    }

    public void showFullScreenAD(Activity act) {
        show(act);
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
