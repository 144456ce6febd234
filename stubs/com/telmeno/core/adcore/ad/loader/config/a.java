// Stand-in for the ad SDK's bidding switches from the ad server (com.telmeno ad core, obfuscated name kept):
// g() bidding mode (1 = server-side), j() CSJ prime placement on, k() server fills the price in the CSJ token itself.
// A run or a test sets them; the ad server is not rebuilt.
package com.telmeno.core.adcore.ad.loader.config;

public class a {
    private static final a INSTANCE = new a();
    private int bidMode;
    private boolean prime;
    private boolean serverPrice;

    public static a a() {
        return INSTANCE;
    }

    public int g() {
        return bidMode;
    }

    public boolean j() {
        return prime;
    }

    public boolean k() {
        return serverPrice;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    public void setPrime(boolean prime) {
        this.prime = prime;
    }

    public void setServerPrice(boolean serverPrice) {
        this.serverPrice = serverPrice;
    }
}
