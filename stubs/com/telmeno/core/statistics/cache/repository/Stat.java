// Stands in for the ad SDK's (com.telmeno.core, not served) cached statistics event: one row of StatRepository.
package com.telmeno.core.statistics.cache.repository;

public class Stat {
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;

    public Stat() {
    }

    @Override
    public String toString() {
        return "Stat{" + sessionId + ", " + eventName + ", " + content + "}";
    }
}
