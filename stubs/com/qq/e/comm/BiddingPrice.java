// Stand-in for the price side shared by the Tencent GDT SDK's ads (com.qq.e): ECPM of the loaded ad and the bidding
// win / loss notices, recorded by GdtStandIn.
package com.qq.e.comm;

import java.util.Collections;
import java.util.Map;

public final class BiddingPrice {
    private GdtStandIn.Ad ad;

    public void set(GdtStandIn.Ad ad) {
        this.ad = ad;
    }

    public GdtStandIn.Ad ad() {
        return ad;
    }

    public int getECPM() {
        return ad != null ? ad.ecpm : -1;
    }

    public String getECPMLevel() {
        return ad != null ? String.valueOf(ad.ecpm) : "";
    }

    public Map<String, Object> getExtraInfo() {
        return ad != null ? ad.extraInfo() : Collections.emptyMap();
    }

    public void sendWinNotification(int price) {
        GdtStandIn.record("win:" + (ad != null ? ad.placementId : "") + ":" + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        GdtStandIn.record("loss:" + (ad != null ? ad.placementId : "") + ":" + price + ":" + reason + ":" + adnId);
    }
}
