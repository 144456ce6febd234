// Stand-in for the ad SDK's path of an ad scene (com.telmeno ad core): the ad position and its type the user came
// through, carried into statistics and the SDK's pages.
package com.telmeno.core.base.common.ad;

public class SceneAdPath {
    private final String adPositionId;
    private final String adPositionType;

    public SceneAdPath(String adPositionId, String adPositionType) {
        this.adPositionId = adPositionId;
        this.adPositionType = adPositionType;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getAdPositionType() {
        return adPositionType;
    }

    @Override
    public String toString() {
        return adPositionId + "/" + adPositionType;
    }
}
