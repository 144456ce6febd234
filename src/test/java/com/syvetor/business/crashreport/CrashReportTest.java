/*
 * Robolectric tests of crash reporting, with each test's host pointed at a LoopbackServer. The
 * first test installs the reporter as the default uncaught-exception handler, feeds it an
 * exception and follows the resulting notification to the CrashReportDialog intent. The second
 * opens the dialog twice and checks that only the send button posts a report. tearDown disables
 * the reporter, stops the server and clears the host, so later tests start clean.
 */
package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvetor.business.R;
import com.syvetor.business.net.HostSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LoopbackServer;

/** An uncaught exception ends in the crash notification; the dialog's send posts the report, cancel does not. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The value start returns becomes the host, so report uploads go to the local server.
        HostSettings.getInstance().setHost(LoopbackServer.start());
    }

    @After
    public void tearDown() {
        CrashReportManager.getInstance().disable();
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    @Test
    public void uncaughtExceptionEndsInTheCrashNotification() {
        CrashReportManager.getInstance().disable();   // in case the app's start installed it already
        // Clearing the default handler means the check below sees only what CrashReporter.start
        // installs.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new CrashReporter().start();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashReportManager.getInstance(), handler);

        // Calls the handler directly on the test thread instead of letting a real thread die.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(CrashReportConstants.notificationId);
        assertNotNull(notification);
        // getSavedIntent gives the Intent inside the notification's PendingIntent, which must open
        // CrashReportDialog with the exception text as an extra.
        Intent dialog = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CrashReportDialog.class.getName(), dialog.getComponent().getClassName());
        assertTrue(dialog.getStringExtra("").contains("boom"));
    }

    private CrashReportDialog openDialog() {
        // Carries the text the crash path would store, so the dialog has a report to send.
        Intent intent = new Intent(context, CrashReportDialog.class).putExtra("", "java.lang.IllegalStateException: boom");
        ActivityController<CrashReportDialog> controller = Robolectric.buildActivity(CrashReportDialog.class, intent);
        return controller.setup().get();
    }

    @Test
    public void sendPostsTheReportAndCancelDoesNot() throws Exception {
        CrashReportDialog cancelled = openDialog();
        // Cancel must finish the dialog without posting. Requests are counted only after the send
        // below, so a cancel that posted would make the count 2.
        cancelled.findViewById(R.id.cancel_report).performClick();
        assertTrue(cancelled.isFinishing());

        CrashReportDialog sent = openDialog();
        sent.findViewById(R.id.sure_report).performClick();
        assertTrue(sent.isFinishing());
        // Waits up to 10 s for the upload, which runs off the test thread. The extra 300 ms lets a
        // stray second request show up before counting.
        long end = System.currentTimeMillis() + 10000;
        while (LoopbackServer.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(1, LoopbackServer.requests().size());
        // The form field crash must carry the exception text exactly as it was handed to the
        // dialog.
        assertEquals("java.lang.IllegalStateException: boom", LoopbackServer.requests().get(0).form.get("crash"));
    }
}
