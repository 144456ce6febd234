// Stand-in for the GDT core's ad source (com.telmeno.core.gdtcore): the GDT network with its app id.
package com.telmeno.core.gdtcore;

import com.telmeno.core.adcore.ad.source.AdSource;

public class GDTSource extends AdSource {
    private final String appId;

    public GDTSource(String sourceType, String appId) {
        super(sourceType);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
