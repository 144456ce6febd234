// Stand-in for the ad SDK's (com.telmeno.core) activation record (obfuscated name `f`), which is not served.
package com.telmeno.core.deviceActivate;

public final class f {

    private static final f INSTANCE = new f();

    private volatile boolean activated;

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /** Whether this device has been activated. */
    public boolean c() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
