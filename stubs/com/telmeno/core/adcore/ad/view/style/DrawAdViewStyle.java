// Stand-in for the ad SDK's full-screen video-feed ("draw") style (com.telmeno ad core): a banner style whose button
// colours can be set.
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

public class DrawAdViewStyle extends BannerAdStyle {
    private int[] btnColors;

    public DrawAdViewStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setBtnColors(int[] colors) {
        btnColors = colors;
        if (colors != null && colors.length > 0) {
            ctaView.setBackgroundColor(colors[0]);
        }
    }

    public void setBtnTextColor(int color) {
        ctaView.setTextColor(color);
    }

    public int[] getBtnColors() {
        return btnColors;
    }
}
