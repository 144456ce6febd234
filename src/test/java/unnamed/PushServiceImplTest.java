/*
 * Exercises the push service handed out by ServiceRouter after freshServices runs. It posts a
 * notification and reads it back by id through the shadow NotificationManager, checking title,
 * text and channel. It checks that nothing is posted once the service is disabled. It checks that
 * registering yields a non-empty token that the JSON from getInfo repeats under "token".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.syvetor.business.router.push.IPushService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service the router hands out posts notifications and keeps its token and switch. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {
    private Application app;
    private IPushService push;

    @Before
    public void setUp() {
        // Runs before the router lookup, so the push service fetched next comes from whatever
        // state freshServices leaves rather than one a previous test disabled.
        AccountServiceImplTest.freshServices();
        app = RuntimeEnvironment.getApplication();
        push = ServiceRouter.getInstance().getPushService();
    }

    /**
     * FLAG_IMMUTABLE is given because PendingIntents for Android 12 and later must state their
     * mutability.
     */
    private PendingIntent open() {
        return PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void showNotificationPostsTitleAndTextInItsChannel() {
        // Only the id, intent, title and text are given; the other arguments are null or 0 and
        // nothing about them is checked.
        push.showNotification(app, 7, open(), "Gift", "Open it", null, null, 0, null, null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Gift", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Open it", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel id is read back from the posted notification.
        assertEquals("push", posted.getChannelId());
    }

    @Test
    public void aDisabledServicePostsNothing() {
        // Disabling comes before showNotification, so the check covers a call made while the
        // service is off.
        push.disable();
        push.showNotification(app, 8, open(), "Gift", "Open it", null, null, 0, null, null);
        // its own id: the shadow's notifications are shared, and a download of an earlier test may still post one
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(8));
    }

    @Test
    public void registeringGivesATokenThatTheInfoCarries() throws Exception {
        // register must run first: the token and info are read only after it.
        push.register(app);
        assertTrue(push.getToken().length() > 0);
        assertEquals(push.getToken(), new JSONObject(push.getInfo()).getString("token"));
    }
}
