// Stand-in for the ad SDK's support service contract (com.telmeno.core, not served): its own screens.
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;

public interface ISupportService {
    void LaunchGeneralDialog(Context context, int color, String title, SceneAdPath path);

    void launchWithdrawActivity(Context context);
}
