// Stand-in for the ad SDK's (com.telmeno.core) device-activation state, which is not served.
package com.telmeno.core.deviceActivate;

public final class DeviceActivateManager {

    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    private volatile boolean natureChannel = true;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    /** Whether the last activation found the device on an organic (not advertised) channel; true before it. */
    public boolean isNatureChannel() {
        return natureChannel;
    }

    void setNatureChannel(boolean natureChannel) {
        this.natureChannel = natureChannel;
    }
}
