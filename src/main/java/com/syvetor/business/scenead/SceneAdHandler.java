package com.syvetor.business.scenead;

import android.content.Context;

/**
 * Opens what a scene-ad request of one type asks for.
 */
public interface SceneAdHandler {
    void handle(Context context, SceneAdRequest request);
}
