/*
 * Scene ad handler that ignores its context and request and opens the settings URL from ApiUrls
 * through RouteNavigator, using the application context from AppDialogHelper.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.RouteNavigator;

import unnamed.ApiUrls;

public class DefaultSceneAdHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest request) {
        RouteNavigator.navigate(ApiUrls.getSettingsUrl(), AppDialogHelper.getApplication());
    }
}
