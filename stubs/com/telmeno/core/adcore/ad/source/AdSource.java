// Stand-in for the ad SDK's ad source (com.telmeno ad core): one ad network as a position's config names it.
package com.telmeno.core.adcore.ad.source;

public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    /** The network's type, in the form the network's own code compares it with. */
    public String getSourceType() {
        return sourceType;
    }
}
