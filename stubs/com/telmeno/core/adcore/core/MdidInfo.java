// Stand-in for the ad SDK's device advertising ids (com.telmeno ad core): OAID and CDID where the device has them.
package com.telmeno.core.adcore.core;

public class MdidInfo {
    private final String oaid;
    private final String cdid;

    public MdidInfo(String oaid, String cdid) {
        this.oaid = oaid;
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
