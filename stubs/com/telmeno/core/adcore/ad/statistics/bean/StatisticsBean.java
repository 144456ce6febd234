// Stand-in for the ad SDK's generic statistics record (com.telmeno ad core): an event with its properties, sent as
// JSON by the reporters.
package com.telmeno.core.adcore.ad.statistics.bean;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBean {
    private String eventName;
    private Map<String, Object> properties = new HashMap<>();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
