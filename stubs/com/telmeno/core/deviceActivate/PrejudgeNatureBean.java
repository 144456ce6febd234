// Stand-in for the ad SDK's (com.telmeno.core) organic-channel prejudgement, which is not served.
package com.telmeno.core.deviceActivate;

public class PrejudgeNatureBean {

    public boolean isNatureChannel;

    public PrejudgeNatureBean(boolean isNatureChannel) {
        this.isNatureChannel = isNatureChannel;
    }
}
