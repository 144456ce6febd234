// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsAdVideoPlayConfig: play options of a native ad's video view.
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
    void setVideoSoundEnable(boolean enable);

    boolean isVideoSoundEnable();
}
