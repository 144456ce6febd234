// Stand-in for the ad SDK's (com.telmeno.core) device-activation callback, which is not served.
package com.telmeno.core.deviceActivate;

public interface DeviceActivateCallback {

    void onActivate(DeviceActivateBean activateBean);
}
