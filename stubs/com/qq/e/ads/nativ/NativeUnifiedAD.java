// Stand-in for the Tencent GDT SDK's self-render ad loader (com.qq.e): loadData asks GdtStandIn for each ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final String token;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void loadData(int count) {
        GdtStandIn.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            // Each slot fills from GdtStandIn's local settings, not the network; the Tencent SDK
            // may return fewer than count.
            for (int n = 0; n < count; n++) {
                GdtStandIn.Ad ad = GdtStandIn.fill(posId, token);
                if (ad != null) {
                    ads.add(new NativeUnifiedADData(ad));
                }
            }
            if (ads.isEmpty()) {
                listener.onNoAD(new AdError(GdtStandIn.NO_AD, "no ad"));
            } else {
                listener.onADLoaded(ads);
            }
        });
    }
}
