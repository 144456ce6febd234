// Stand-in for the ad SDK's statistics sender (com.telmeno ad core): keeps each reported event with its properties
// in memory, in order, so a run or a test can read what was reported, and hands it to the app's statistics upload
// (StatReportManager, filtered as the app's own events are).
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventFilterFactory;
import com.telmeno.core.statistics.support.StatFilter;
import unnamed.StatReportManager;

public class StatisticsController {
    private static final StatisticsController INSTANCE = new StatisticsController();
    private final List<String> events = new ArrayList<>();
    private final List<JSONObject> properties = new ArrayList<>();

    private Context context;

    public static StatisticsController getInstance(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.context == null && context != null) {
                INSTANCE.context = context.getApplicationContext();
                StatReportManager.getInstance(INSTANCE.context).setFilter(new StatFilter(new EventFilterFactory().createFilter()));
            }
        }
        return INSTANCE;
    }

    public synchronized void report(String eventId, JSONObject props) {
        events.add(eventId);
        properties.add(props);
        if (context != null) {
            StatReportManager.getInstance(context).report(eventId, props);
        }
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<JSONObject> getProperties() {
        return new ArrayList<>(properties);
    }

    public synchronized void clear() {
        events.clear();
        properties.clear();
    }
}
