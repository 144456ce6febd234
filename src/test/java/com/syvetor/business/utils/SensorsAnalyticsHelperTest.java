package com.syvetor.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sets up analytics through SensorsAnalyticsHelper and counts the recorded Sensors events to check
 * two things: the install is tracked exactly once, and a custom event keeps its own properties and
 * also gains the super properties.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsAnalyticsHelperTest {

    @Test
    public void setupTracksTheInstallOnceAndEventsCarryTheSuperProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorsDataAPI sensors = SensorsDataAPI.sharedInstance();
        // Clearing first makes the counts below start from zero for this test.
        sensors.clearRecords();

        SensorsAnalyticsHelper.initAnalytics(app);
        // Collection is switched on only after init, so the install event has to reach the records
        // through whichever path tracks it.
        sensors.enableDataCollect();
        SensorsAnalyticsHelper.trackAppInstall();
        assertNotNull(sensors.getConfigOptions());
        int installs = sensors.getEvents().size();
        assertEquals(1, installs); // tracked at setup, or (data collection off then) once collection is on

        SensorsAnalyticsHelper.trackEvent("page_view", new JSONObject().put("page", "main"));
        // The newest record sits at the end of the list, so this is the page_view event just
        // tracked.
        SensorsDataAPI.Event last = sensors.getEvents().get(sensors.getEvents().size() - 1);
        assertEquals("page_view", last.name);
        assertEquals("main", last.properties.getString("page"));
        // the super properties (hidden keys, all "") come along with every event
        assertTrue(last.properties.has(""));
        assertEquals(2, sensors.getEvents().size());
    }
}
