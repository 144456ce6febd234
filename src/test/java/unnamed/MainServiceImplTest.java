/*
 * Exercises the main service from ServiceRouter against LoopbackServer. Refresh must produce two
 * requests, a privacy action must post its type, and the no-network dialog must call back when its
 * positive button is pressed. The package-info password dialog must open a second dialog only for
 * the stored password. Request checks count from a size taken before each call, so requests
 * recorded earlier do not disturb them. Dialogs are found as ShadowAlertDialog's latest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.syvetor.business.net.HostSettings;
import com.syvetor.business.utils.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.LoopbackServer;

/** The main service's refresh, its posts and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceImplTest {
    private Activity activity;

    @Before
    public void setUp() {
        AccountServiceImplTest.freshServices();
        HostSettings.getInstance().setHost(LoopbackServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
    }

    @Test
    public void refreshLogsInFirstThenAsksForTheUserInfo() throws Exception {
        // Refresh must add exactly two requests; the wait stops at two, and the equality that
        // follows rules out a third.
        int before = LoopbackServer.requests().size();
        ServiceRouter.getInstance().getMainService().refresh();
        AccountServiceImplTest.waitFor(() -> LoopbackServer.requests().size() >= before + 2);
        assertEquals(before + 2, LoopbackServer.requests().size());
        // the login step stored the user config before the user-info request went out
        assertNotNull(SharedPrefs.openSecondaryPrefs(activity).getString("", null));
    }

    @Test
    public void privacyActionPostsItsType() throws Exception {
        int before = LoopbackServer.requests().size();
        ServiceRouter.getInstance().getMainService().recordPrivacyAction(3);
        AccountServiceImplTest.waitFor(() -> LoopbackServer.requests().size() > before);
        // The first request after the count is the privacy post, and the type 3 must come back
        // nested one object deep in its JSON.
        LoopbackServer.Received request = LoopbackServer.requests().get(before);
        assertTrue(String.valueOf(request.json), request.json instanceof JSONObject);
        assertEquals(3, ((JSONObject) request.json).getJSONObject("").getInt(""));
    }

    @Test
    public void noNetworkDialogShowsAndCallsBackWhenClosed() {
        AtomicBoolean closed = new AtomicBoolean();
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(activity, () -> closed.set(true));
        // The dialog is read right after the call without idling, so it must already be showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so a close callback posted to the main looper runs before the check.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(closed.get());
    }

    /**
     * Opens the package-info dialog, types into its EditText, presses the positive button and
     * idles. It returns the password dialog so callers can see whether a newer dialog has replaced
     * it as the latest.
     */
    private AlertDialog openPasswordDialog(String typed) {
        ServiceRouter.getInstance().getMainService().showPackageInfo(activity);
        shadowOf(activity.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theServersPasswordOpensTheDebugPanel() {
        // the status answer stores the password under its (hidden) key
        SharedPrefs.openSecondaryPrefs(activity).putString("", "s3cret").commit();
        // A matching entry opens a second dialog, so the latest dialog is no longer the password
        // one and must be showing.
        AlertDialog password = openPasswordDialog("s3cret");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(password, panel);
        assertTrue(panel.isShowing());
    }

    @Test
    public void aWrongPasswordKeepsThePanelClosed() {
        SharedPrefs.openSecondaryPrefs(activity).putString("", "s3cret").commit();
        // A wrong entry opens nothing new: the password dialog stays the latest, and the
        // wrong-password string appears as a toast.
        AlertDialog password = openPasswordDialog("guess");
        assertEquals(password, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(com.syvetor.main.R.string.h6_password_wrong), ShadowToast.getTextOfLatestToast());
    }
}
