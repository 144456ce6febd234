// Stand-in for the ad SDK's data of a loaded ad (com.telmeno ad core, obfuscated name kept):
// a(kind)/b() kind of ad, b(type)/c() network source type, a(price)/d() ecpm, d(id)/f() ad position id.
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

public class b {
    private AdSourceType adSourceType;
    private String sourceType;
    private double ecpm;
    private String positionId;

    public void a(AdSourceType type) {
        adSourceType = type;
    }

    public AdSourceType b() {
        return adSourceType;
    }

    public void b(String type) {
        sourceType = type;
    }

    public String c() {
        return sourceType;
    }

    public void a(double price) {
        ecpm = price;
    }

    public double d() {
        return ecpm;
    }

    public void d(String id) {
        positionId = id;
    }

    public String f() {
        return positionId;
    }
}
