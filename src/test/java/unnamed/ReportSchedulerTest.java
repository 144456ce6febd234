/*
 * Tests the reporting scheduler against the shadow AlarmManager. Starting reporting arms an alarm
 * without sending any statistics event. Firing that alarm sends at least one event and leaves
 * another alarm armed. cancelAll leaves a scheduled request unscheduled. Static singletons are
 * nulled by reflection first, so the scheduler is built for this test's application.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import com.telmeno.core.adcore.ad.controller.StatisticsController;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReportSchedulerTest {

    @Test
    public void alarmSendsTheStatEventAndArmsTheNextRun() throws Exception {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // On API 31 and up, scheduling an exact alarm without this permission throws, so it is
        // granted before anything is scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        StatisticsController statistics = StatisticsController.getInstance(RuntimeEnvironment.getApplication());
        // Earlier events are cleared so the emptiness check after startReporting sees only what
        // this run sends.
        statistics.clear();
        // the SDK's start set the scheduler going for the first test's application (its registry keeps that one's
        // alarm manager): start afresh in this one's
        for (Field field : new Field[]{ReportScheduler.class.getDeclaredField("scheduler"), SchedulerRegistry.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            // For static fields the object argument is ignored, so null both targets the class and
            // clears the value.
            field.set(null, null);
        }

        ReportScheduler.startReporting();
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(first);
        // Arming the alarm alone has sent nothing.
        assertTrue(statistics.getEvents().isEmpty());

        shadowOf(alarms).fireAlarm(first);
        // Runs any main-looper work the fired alarm queued, before events are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statistics.getEvents().size() >= 1);
        // a repeating alarm is armed again for its next run
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void cancelledAlarmsAreNoLongerScheduled() {
        AlarmScheduler scheduler = new AlarmScheduler(RuntimeEnvironment.getApplication(), "cancel-all");
        // Request 1 with 60000 ms and a true flag; the callback does nothing, since the test
        // checks only the schedule.
        scheduler.schedule(1, 60000, true, requestId -> { });
        scheduler.cancelAll();
        assertFalse(scheduler.isScheduled(1));
    }
}
