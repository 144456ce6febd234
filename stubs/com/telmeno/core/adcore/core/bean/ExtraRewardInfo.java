// Stand-in for the ad SDK's extra-reward bean (com.telmeno ad core), passed to IAdListener2.onAdExtraReward.
package com.telmeno.core.adcore.core.bean;

public class ExtraRewardInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
