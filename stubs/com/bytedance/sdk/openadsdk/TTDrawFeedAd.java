// Stand-in for the CSJ (Pangle) SDK's TTDrawFeedAd: a full-screen (draw) video feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterrupt;
    private Activity downloadActivity;

    TTDrawFeedAd(AdSlot slot) {
        super(slot);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterrupt = canInterrupt;
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }
}
