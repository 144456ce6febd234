// Stands in for the ad SDK's (com.telmeno.core, not served) log tag filter: tags put on its block list are not logged.
package com.telmeno.core.base.log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LogTagFilter {
    private static final LogTagFilter INSTANCE = new LogTagFilter();
    private final Set<String> blocked = new CopyOnWriteArraySet<>();

    private LogTagFilter() {
    }

    public static LogTagFilter getInstance() {
        return INSTANCE;
    }

    public void block(String tag) {
        blocked.add(tag);
    }

    public boolean isTagBlocked(String tag) {
        return tag != null && blocked.contains(tag);
    }
}
