package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    private final SensorsDataAPI sensors = SensorsDataAPI.sharedInstance();

    @Before
    public void agreed() {
        sensors.enableDataCollect(); // what the app does once the user agreed
        sensors.clearRecords();
    }

    /** The reporter's once-flags and stage are process-wide, so the funnel is walked in one test. */
    @Test
    public void funnelReportsEachStageOnceAndNoFeedbackAfterTheFirstRun() {
        StatisticsReporter.reportLaunch();
        StatisticsReporter.reportPageOpen();
        StatisticsReporter.reportStateChange(true);
        StatisticsReporter.reportAppBackground();
        assertEquals(4, sensors.getEvents().size());

        StatisticsReporter.reportFirstLaunch();
        StatisticsReporter.reportFirstRun();   // shares the once-flag of reportFirstLaunch
        assertEquals(5, sensors.getEvents().size());

        StatisticsReporter.reportFeedback("back"); // stage 6 reached: no feedback any more
        assertEquals(5, sensors.getEvents().size());
    }
}
