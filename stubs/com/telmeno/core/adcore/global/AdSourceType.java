// Stand-in for the ad SDK's kinds of ad (com.telmeno ad core).
package com.telmeno.core.adcore.global;

public enum AdSourceType {
    OTHER(0), SPLASH(1), INTERACTION(2), REWARD_VIDEO(3), FULL_VIDEO(4), FEED(5);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
