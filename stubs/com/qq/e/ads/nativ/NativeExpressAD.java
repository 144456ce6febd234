// Stand-in for the Tencent GDT SDK's express (template) ad loader (com.qq.e): loadAD asks GdtStandIn for each ad and
// hands out NativeExpressADViews.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String token;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setVideoOption(VideoOption option) {
        // The option is only stored; loadAD never reads it or passes it to the views it creates,
        // so it has no effect on video playback here.
        videoOption = option;
    }

    public void loadAD(int count) {
        GdtStandIn.post(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int n = 0; n < count; n++) {
                GdtStandIn.Ad ad = GdtStandIn.fill(posId, token);
                if (ad != null) {
                    views.add(new NativeExpressADView(context, ad, size, listener));
                }
            }
            if (views.isEmpty()) {
                listener.onNoAD(new AdError(GdtStandIn.NO_AD, "no ad"));
            } else {
                listener.onADLoaded(views);
            }
        });
    }
}
