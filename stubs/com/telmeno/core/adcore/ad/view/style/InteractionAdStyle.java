// Stand-in for the ad SDK's interstitial style of a self-render ad (com.telmeno ad core): the banner style over a
// layer of the activity, with a close button that runs onClose.
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InteractionAdStyle extends BannerAdStyle implements f {
    private final TextView closeView;

    public InteractionAdStyle(Context context, ViewGroup layer, Runnable onClose) {
        super(context, layer);
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setOnClickListener(v -> onClose.run());
        root.addView(closeView, 0);
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
