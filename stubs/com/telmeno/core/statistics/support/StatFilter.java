// Stands in for the ad SDK's (com.telmeno.core, not served) statistics filter: asks its event filter.
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

public class StatFilter {
    private final EventFilter eventFilter;

    public StatFilter(EventFilter eventFilter) {
        this.eventFilter = eventFilter;
    }

    public boolean isFiltered(String eventName, JSONObject params) {
        return eventFilter != null && eventFilter.filter(eventName, params);
    }
}
