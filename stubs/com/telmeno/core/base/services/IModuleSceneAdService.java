// Stand-in for the ad SDK's module service contract (com.telmeno.core, not served): what the SDK knows of the app.
package com.telmeno.core.base.services;

import android.app.Application;

import java.util.List;

public interface IModuleSceneAdService {
    Application getApplication();

    boolean isDebug();

    boolean isOnlyPreInit();

    boolean isDisableAndroidId();

    String getPrdId();

    List<String> getFilterUploadEventList();
}
