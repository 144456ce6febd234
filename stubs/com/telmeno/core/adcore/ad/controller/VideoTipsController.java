// Stand-in for the ad SDK's VideoTipsController (com.telmeno ad core): the tip the app gives a video ad
// (AdWorkerParams.getVideoTips) is shown as a toast while the video plays and dropped when it ends.
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class VideoTipsController {
    private static VideoTipsController instance;
    private final Context context;
    private String tips;

    private VideoTipsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoTipsController getInstance(Context context) {
        if (instance == null) {
            instance = new VideoTipsController(context);
        }
        return instance;
    }

    public void showTips(String tips) {
        this.tips = tips;
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
        }
    }

    public void hideTips() {
        tips = null;
    }

    /** The tip shown now, or null. */
    public String getShowingTips() {
        return tips;
    }
}
