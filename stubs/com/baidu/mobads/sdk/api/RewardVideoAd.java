// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.RewardVideoAd: a full-screen video whose reward is verified when it
// plays to its end.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends FullScreenVideoAd {
    private String userId;
    private String extraInfo;
    private int downloadAppConfirmPolicy;

    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setExtraInfo(String info) {
        extraInfo = info;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * The policy is only stored; this stub never shows a download confirmation.
     */
    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    @Override
    void completed() {
        super.completed();
        ((RewardVideoAdListener) listener).onRewardVerify(true);
    }
}
