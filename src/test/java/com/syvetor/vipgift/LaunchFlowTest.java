/*
 * Robolectric tests of the app's start-up. They cover the VipgiftApplication that
 * RuntimeEnvironment provides, then LaunchActivity's agreement dialog and what follows it. Three
 * tests go through agree(), which sets up the activity, presses the dialog's positive button and
 * idles the main looper. From there the path depends on permissions and network: with both
 * permissions granted MainActivity is started, without them the permission statement screen comes
 * next, and with no active network a relaunch dialog is shown. One test also registers this object
 * on EventBus and waits on a one-shot latch for a RewardStateEvent.
 */
package com.syvetor.vipgift;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.app.AppListener;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.application.VipgiftApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConstants2;
import unnamed.RewardStateEvent;
import unnamed.ServiceRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the Application, then LaunchActivity's agreement, permission and activation steps. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * This is the Application Robolectric built from the manifest; the cast fails if the manifest
     * names a different class.
     */
    private final VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
    /**
     * With a count of one, the first RewardStateEvent releases await(), and any later events
     * change nothing.
     */
    private final CountDownLatch rewardState = new CountDownLatch(1);

    /**
     * EventBus delivers here only while this object is registered, which happens only in the
     * activation test.
     */
    @Subscribe
    public void onRewardState(RewardStateEvent event) {
        rewardState.countDown();
    }

    @Test
    public void applicationHandsItsKeysToTheOtherModules() {
        AppListener listener = ServiceRouter.getInstance().getAppListener();
        // The router's AppListener must be the Application instance itself, not a wrapper around
        // it.
        assertSame(app, listener);
        assertNotNull(app.getApplicationProxy());
        // Both pairs being equal shows that the application's start passed its config values on to
        // AppConstants2.
        assertEquals(AppConfig.wechatAppId, AppConstants2.wxAppId);
        assertEquals(AppConfig.maxRetryCount, AppConstants2.maxCount);
    }

    @Test
    public void agreementWithPermissionsLeadsToMainActivity() throws InterruptedException {
        EventBus.getDefault().register(this);
        // Granting both permissions up front takes the flow past the statement screen that the
        // test without permissions expects.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A deep link that is no push payload opens the app at its main screen, with no target page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vipgift://page/detail?id=7"));
        LaunchActivity launch = agree(Robolectric.buildActivity(LaunchActivity.class, intent));
        // The start can arrive only after several rounds of looper work, so nextStarted polls
        // instead of checking once.
        Intent main = nextStarted(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Once it has started MainActivity, the launch screen finishes itself.
        assertTrue(launch.isFinishing());
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        assertNull(mainScreen.get().getTargetUrl());
        mainScreen.pause().stop().destroy();
        // the first activation's eCPM upload ends in the background with the launch reward's state
        assertTrue(rewardState.await(10, TimeUnit.SECONDS));
        // This drops the test object from the shared default bus so later tests' events do not
        // reach it.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void withoutPermissionsTheStatementScreenComesFirst() {
        LaunchActivity launch = agree(Robolectric.buildActivity(LaunchActivity.class));
        // The statement screen is started for a result, so it shows up in the for-result queue
        // rather than the plain started queue.
        Intent next = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(MustCheckPermissionActivity.class.getName(), next.getComponent().getClassName());
        // agreeing started the SDKs: push registered, as the manifest names its channel
        assertTrue(ServiceRouter.getInstance().getPushService().getToken().length() > 0);
    }

    @Test
    public void refusingTheAgreementClosesTheLaunchScreen() {
        // There is no agree() here: setup() alone leaves the agreement dialog as the latest
        // AlertDialog, ready for its negative button.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        // Refusing the agreement only finishes the screen, and no next activity is started.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void failedActivationOffersARelaunch() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so activation fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        LaunchActivity launch = agree(Robolectric.buildActivity(LaunchActivity.class));
        // On failure MainActivity is not started; the screen stays on a dialog instead.
        assertNull(shadowOf(launch).getNextStartedActivity());
        AlertDialog failDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failDialog.isShowing());
        // The button text is compared with the string resource, not a literal, so the check does
        // not depend on the translation.
        assertEquals(app.getString(com.syvetor.main.R.string.main_launch_relaunch), failDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * This assumes the latest AlertDialog after setup() is the agreement dialog; if no dialog
     * exists, getLatestAlertDialog returns null and the click throws.
     */
    private static LaunchActivity agree(ActivityController<LaunchActivity> controller) {
        LaunchActivity launch = controller.setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive click posted to the main looper before the caller
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return launch;
    }

    /**
     * Each of up to 50 rounds first checks for a start and otherwise idles the looper once. For
     * example, a start posted two looper rounds later is found in the third round. After 50 empty
     * rounds it throws AssertionError.
     */
    private static Intent nextStarted(LaunchActivity launch) {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(launch).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("nothing started");
    }
}
