package com.syvetor.base.utils;

/**
 * The server's clock: the device time corrected by the offset last learned from a server answer.
 */
public class ServerTimeManager {
    private static final ServerTimeManager INSTANCE = new ServerTimeManager();

    private volatile long offset;

    private ServerTimeManager() {
    }

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    /** Records the server's time (ms) as seen now. */
    public void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    public long getTime() {
        return getServerTime();
    }
}
