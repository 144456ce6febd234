/*
 * Exercises the APK download started through ICocosBridgeHandle and through
 * NotificationUpdateCreator's prompt. The file is served by a LoopbackServer that setUp starts and
 * tearDown stops for each test. setUp also resets static state in utilcode and FileProvider, then
 * builds a fresh activity whose notification manager shadow the tests read. Downloads finish on
 * other threads, so tests poll with waitFor, which idles the main looper between checks. fetched()
 * reads the server's request log and downloaded() searches the activity's cache folders for the
 * saved file.
 */
package com.syvetor.business.download.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.LoopbackServer;
import unnamed.DownloadCallbacks;
import unnamed.UpdateInfo;
import wendu.dsbridge.CompletionHandler;

/** APK downloads started from the bridge (ICocosBridgeHandle) and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    /**
     * Built anew in setUp; downloaded() searches its cache folders, and its application records
     * the activities started.
     */
    private Activity activity;
    private NotificationManager manager;
    /**
     * Shadow of manager; size() and getAllNotifications() report what is currently posted, so a
     * cancelled notification drops out of both.
     */
    private ShadowNotificationManager notifications;
    /**
     * The base address returned by start() with the file name appended directly, so the request
     * arrives with the path /game.apk that fetched() matches.
     */
    private String url;

    @Before
    public void setUp() {
        // utilcode keeps its activity list in static state: hand it this test's application
        Utils.init(RuntimeEnvironment.getApplication());
        // FileProvider keeps each authority's roots in static state: drop the roots of an earlier test's folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        url = LoopbackServer.start() + "game.apk";
    }

    @After
    public void tearDown() {
        // Pairs with start() in setUp so each test talks to a server of its own.
        LoopbackServer.stop();
    }

    /**
     * Checks up to 300 times, sleeping 10 ms and then idling the main looper each round so work
     * the download posts there (notifications, callbacks) runs; that is about three seconds plus
     * idling time. The assert re-checks once more, so a condition met on the final round passes
     * and one never met fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True once any request for /game.apk is logged, which shows the download started but not that
     * its body arrived.
     */
    private boolean fetched() {
        return LoopbackServer.requests().stream().anyMatch(r -> "/game.apk".equals(r.path));
    }

    /**
     * Prefers the external cache folder and falls back to the internal one when it is null;
     * returns the first match collect finds, or null when there is none.
     */
    private File downloaded() {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        List<File> files = new ArrayList<>();
        collect(dir, files);
        return files.isEmpty() ? null : files.get(0);
    }

    /**
     * Depth-first walk that keeps every file whose whole path contains game.apk; listFiles returns
     * null for an unreadable folder, which the loop guard treats as empty. With several matches
     * the order follows listFiles, which does not sort.
     */
    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) collect(files[i], out);
            else if (files[i].getPath().contains("game.apk")) out.add(files[i]);
        }
    }

    @Test
    public void downloadShowsProgressThenTheInstallPrompt() throws Exception {
        ICocosBridgeHandle.sDownloadApk(new JSONObject().put("", url));
        // Idling lets the download's start post its progress notification, which must then be the
        // only one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        // Ready only when the server was hit, the file exists, and the single notification has a
        // contentIntent, which this test takes as the sign of the install prompt.
        waitFor(() -> fetched() && downloaded() != null && notifications.size() == 1
                && notifications.getAllNotifications().get(0).contentIntent != null);
        assertTrue(downloaded().length() > 0);
        // the progress notification is gone; the one left is the install prompt, whose tap goes to its receiver
        Notification prompt = notifications.getAllNotifications().get(0);
        prompt.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping clears the prompt and starts an activity.
        assertEquals(0, notifications.size());
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void callbacksOfAnEarlierDownloadDoNotPileUp() throws Exception {
        // The first download runs to its install prompt; cancelAll then clears it, so any
        // notification seen later comes from callbacks left behind.
        ICocosBridgeHandle.sDownloadApk(new JSONObject().put("", url));
        waitFor(() -> downloaded() != null && notifications.size() == 1 && notifications.getAllNotifications().get(0).contentIntent != null);
        manager.cancelAll();
        // the next download adds no notification factory nor install prompt: none of the first one's may act
        List<String> done = new ArrayList<>();
        ICocosBridgeHandle.sDownloadApkByProgressRate(new JSONObject().put("", url), new CompletionHandler() {
            @Override public void complete(String value) { done.add(value); }
            @Override public void complete() { }
            @Override public void setProgressData(String value) { }
        });
        waitFor(() -> !done.isEmpty());
        // Exactly one completion reached this handler, so no earlier callback fired into it a
        // second time.
        assertEquals(1, done.size());
        assertEquals(0, notifications.size());
    }

    @Test
    public void progressRateIsReportedToTheCaller() throws Exception {
        List<String> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        CompletionHandler handler = new CompletionHandler() {
            @Override public void complete(String value) { done.add(value); }
            @Override public void complete() { done.add(""); }
            @Override public void setProgressData(String value) { progress.add(value); }
        };
        ICocosBridgeHandle.sDownloadApkByProgressRate(new JSONObject().put("", url), handler);
        waitFor(() -> !done.isEmpty());
        // The completion value under the key is 2, the first progress report 0 and the last 1,
        // each parsed as a JSON object.
        assertEquals(2, new JSONObject(done.get(0)).getInt(""));
        assertEquals(0, new JSONObject(progress.get(0)).getInt(""));
        assertEquals(1, new JSONObject(progress.get(progress.size() - 1)).getInt(""));
    }

    @Test
    public void failedDownloadIsReportedAsAnError() throws Exception {
        List<String> done = new ArrayList<>();
        CompletionHandler handler = new CompletionHandler() {
            @Override public void complete(String value) { done.add(value); }
            @Override public void complete() { }
            @Override public void setProgressData(String value) { }
        };
        // A scheme no client can open makes the download fail before any request reaches the
        // server.
        ICocosBridgeHandle.sDownloadApkByProgressRate(new JSONObject().put("", "no-such-scheme:game.apk"), handler);
        waitFor(() -> !done.isEmpty());
        assertEquals(-1, new JSONObject(done.get(0)).getInt(""));
    }

    @Test
    public void updatePromptShowsTheUpdateItWasGiven() throws Exception {
        // The creator shows a prompt for the UpdateInfo given, which points at the loopback file.
        NotificationUpdateCreator creator = new NotificationUpdateCreator();
        UpdateInfo update = new UpdateInfo(url, "update.apk");
        creator.setUpdateInfo(update);
        creator.show(activity);
        Notification prompt = notifications.getAllNotifications().get(0);
        // From Android 8 on, a notification needs an existing channel, so both the id and the
        // channel it names are checked.
        assertNotNull(prompt.getChannelId());
        assertNotNull(manager.getNotificationChannel(prompt.getChannelId()));
        // confirming downloads that update
        DownloadCallbacks.getInstance().addCallback(new PluginUpdateFiles());
        prompt.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(this::fetched);
        // No notification remains once the update is being fetched.
        assertFalse(notifications.size() > 0);
    }
}
