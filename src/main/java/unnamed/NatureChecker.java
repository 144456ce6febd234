package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

/**
 * Tells the ad SDK whether the device is on an organic channel, given the SDK's own prejudgement.
 */
public interface NatureChecker {

    void checkNatureChannel(PrejudgeNatureBean natureBean, NatureCallback natureCallback);

    interface NatureCallback {
        void onResult(boolean isNatureChannel);
    }
}
