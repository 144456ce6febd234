// Stand-in for the ad SDK's request of one ad position (com.telmeno ad core): the position id the app asks for.
package com.telmeno.core.base.common.ad;

public class SceneAdRequest {
    private final String adId;
    private String sceneId;
    private String sceneSource;

    public SceneAdRequest(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /** The scene the request came from, and its source, where the app set them. */
    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneSource() {
        return sceneSource;
    }

    public void setSceneSource(String sceneSource) {
        this.sceneSource = sceneSource;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SceneAdRequest && String.valueOf(adId).equals(String.valueOf(((SceneAdRequest) o).adId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(adId).hashCode();
    }

    @Override
    public String toString() {
        return "SceneAdRequest{" + adId + "}";
    }
}
