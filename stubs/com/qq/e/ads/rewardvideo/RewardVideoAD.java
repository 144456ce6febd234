// Stand-in for the Tencent GDT SDK's reward video (com.qq.e): loadAD asks GdtStandIn (onADLoad, onVideoCached /
// onError); showAD plays it as a layer over the top activity: onADShow, onADExpose, and after VIDEO_MS onVideoComplete
// and onReward (with the verification options' user and data); a click on it is onADClick, its close button onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.comm.BiddingPrice;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final String token;
    private final BiddingPrice price = new BiddingPrice();
    private ServerSideVerificationOptions options;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        // volumeOn is only stored and returned in this stub, while the SDK plays the video muted
        // when it is false.
        this.volumeOn = volumeOn;
        this.token = token;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            GdtStandIn.Ad ad = GdtStandIn.fill(posId, token);
            if (ad == null) {
                listener.onError(new AdError(GdtStandIn.NO_AD, "no ad"));
                return;
            }
            price.set(ad);
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity());
    }

    /**
     * Here the video is a layer added to the given activity's content view, whereas the SDK plays
     * it in its own full-screen activity.
     */
    public void showAD(Activity activity) {
        if (price.ad() == null || shown) {
            return;
        }
        if (activity == null) {
            listener.onError(new AdError(4014, "no activity to show in"));
            return;
        }
        shown = true;
        GdtStandIn.record("show:" + posId);
        Runnable finish = () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", price.ad().requestId);
            reward.put("userId", options != null ? options.getUserId() : null);
            reward.put("customData", options != null ? options.getCustomData() : null);
            listener.onReward(reward);
        };
        GdtStandIn.showLayer(activity, price.ad(), () -> {
            GdtStandIn.record("click:" + posId);
            listener.onADClick();
        }, () -> {
            GdtStandIn.cancel(finish);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        GdtStandIn.postDelayed(finish, GdtStandIn.VIDEO_MS);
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
