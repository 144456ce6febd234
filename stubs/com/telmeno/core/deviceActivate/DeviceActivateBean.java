// Stand-in for the ad SDK's (com.telmeno.core) device-activation answer, which is not served.
package com.telmeno.core.deviceActivate;

public class DeviceActivateBean {

    public int code;
    public String activityChannel;
    public int attributionCount;
    private boolean nature;

    public DeviceActivateBean(int code, String activityChannel, int attributionCount, boolean nature) {
        this.code = code;
        this.activityChannel = activityChannel;
        this.attributionCount = attributionCount;
        this.nature = nature;
    }

    public boolean isNature() {
        return nature;
    }
}
