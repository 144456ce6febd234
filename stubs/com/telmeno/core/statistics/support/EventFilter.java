// Stands in for the ad SDK's (com.telmeno.core, not served) statistics event filter: true drops the event.
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

public interface EventFilter {
    boolean filter(String eventName, JSONObject params);
}
