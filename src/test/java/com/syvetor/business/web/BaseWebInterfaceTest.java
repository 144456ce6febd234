/*
 * Exercises BaseWebInterface through a real CommonWebViewActivity that loads a bridge page from
 * the loopback server, calling each group of bridge methods the way the page would through
 * WebPage. setUp builds the activity with a URL and a path id, then waits until the page title is
 * "bridge", so each test starts with the page loaded and the bridge registered; tearDown stops the
 * server. Synchronous methods return their result string directly, while asynchronous ones are
 * read from the JavaScript callback they evaluate. Two tests build their own BaseWebInterface to
 * reach the download and network-listener code directly.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import server.LoopbackServer;
import unnamed.DownloadHelper;

/** A page's calls on a web screen, one per group of the bridge, through the DSBridge dispatch. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {
    /**
     * Both fields are rebuilt by setUp before every test.
     */
    private CommonWebViewActivity activity;
    private BaseWebView webView;

    @Before
    public void setUp() throws Exception {
        // The path id passed here is the value getLastPageInfo hands back in containerControl.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewFragment.KEY_URL, LoopbackServer.start() + "page/bridge")
                .putExtra(CommonWebViewFragment.KEY_PATH_ID, "path-7");
        activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The bridge is on the inner web view of the pull-to-refresh wrapper, so every call
        // targets that view.
        webView = ((CommonPullToRefreshWebView) activity.findViewById(com.syvetor.web.R.id.share_order_webView)).getRefreshableView();
        WebPage.waitFor(() -> "bridge".equals(webView.getTitle()));
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void containerControl() throws Exception {
        // heights of the covered title bar, in dp (the last of the hidden keys holds the action bar's)
        JSONObject heights = new JSONObject(WebPage.callAsync(webView, "updateCoveredTitleBar", new JSONObject()));
        assertEquals(48, heights.getInt(""));
        assertEquals("path-7", new JSONObject(WebPage.callAsync(webView, "getLastPageInfo", new JSONObject())).getString(""));

        WebPage.call(webView, "enableLightStatusBar", new JSONObject());
        // The status-bar change is posted to the main looper, so the looper is idled before the
        // state is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", WebPage.call(webView, "isLightStatusBar", new JSONObject()));
        WebPage.call(webView, "disableLightStatusBar", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", WebPage.call(webView, "isLightStatusBar", new JSONObject()));
    }

    @Test
    public void loadingDialogShowsAndHides() throws Exception {
        WebPage.call(webView, "showLoading", new JSONObject());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingV2Dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebPage.call(webView, "hideLoading", new JSONObject());
        // No other dialog was opened in between, so the latest dialog is still the one showLoading
        // showed, and it is now dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountCallsTakeTheirErrorPathWithoutArguments() throws Exception {
        assertEquals("", WebPage.call(webView, "et", new JSONObject()));
        assertEquals("", WebPage.call(webView, "dt", new JSONObject()));
        // value: the MD5 of the (hidden, empty) salt around the lower-cased package name
        assertEquals(HashUtils.stringMd5("com.example.game").toLowerCase(),
                WebPage.call(webView, "value", new JSONObject().put("", "Com.Example.Game")));
    }

    @Test
    public void deviceCalls() throws Exception {
        assertEquals(0, new JSONObject(WebPage.callAsync(webView, "launchApp", new JSONObject())).getInt(""));
        assertTrue(new JSONObject(WebPage.call(webView, "getNetworkState", new JSONObject())).has(""));
        assertTrue(Long.parseLong(WebPage.call(webView, "getAppUserTime", new JSONObject())) >= 0);
        // Only checks that the returned JSON has at least one key.
        assertTrue(new JSONObject(WebPage.call(webView, "getPheadString", new JSONObject())).length() > 0);
        // the launch status now has a subscriber that answers
        String status = WebPage.callAsync(webView, "getLaunchStatus", new JSONObject());
        assertNotNull(status);
        // By the time the page asks, the activity has been set up, so launched reads 1.
        assertEquals(1, new JSONObject(status).getInt("launched"));
    }

    @Test
    public void storageCalls() throws Exception {
        assertEquals("true", WebPage.call(webView, "setItem", new JSONObject().put("", "level-3")));
        assertEquals("level-3", WebPage.call(webView, "getItem", new JSONObject().put("", "level-3")));
        // removed from the store (getItem can't tell: its default is read under the same hidden key as the name)
        WebPage.call(webView, "removeItem", new JSONObject().put("", "level-3"));
        assertFalse(SharedPrefs.openDefaultPrefs(activity).contains("level-3"));
        // The result is Base64 without line wraps over LZ-compressed UTF-8 JSON; decoding and
        // decompressing in that order recovers the score of 120.
        String packed = WebPage.call(webView, "saveDateForCompress", new JSONObject().put("score", 120));
        String unpacked = new String(LzCodec.decompress(Base64.decode(packed, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals(120, new JSONObject(unpacked).getInt("score"));
    }

    @Test
    public void downloadNotificationGoesToAChannelTheAppCreated() {
        // Downloads a file from the loopback server; baseUrl works here because setUp already
        // started the server.
        new BaseWebInterface(activity, webView, null).downloadFile(LoopbackServer.baseUrl() + "files/game.apk", "game.apk");
        DownloadHelper.releaseInstance(); // a singleton: the other tests get their own
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Takes the first posted notification, which fails with an index error if the download
        // posted none.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // Android 8+ drops a notification whose channel the app has not created
        assertNotNull(posted.getChannelId());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
    }

    @Test
    public void destroyReleasesTheNetworkListener() throws Exception {
        BaseWebInterface bridge = new BaseWebInterface(activity, webView, null);
        bridge.registerNetworkStatusChangedListener(new JSONObject());
        // The listener field is private, so reflection reads it to check that it is registered
        // before destory and unregistered after.
        Field field = BaseWebInterface.class.getDeclaredField("networkStatusChangedListener");
        field.setAccessible(true);
        NetworkUtils.OnNetworkStatusChangedListener listener = (NetworkUtils.OnNetworkStatusChangedListener) field.get(bridge);
        assertTrue(NetworkUtils.isRegisteredNetworkStatusChangedListener(listener));
        bridge.destory();
        assertFalse(NetworkUtils.isRegisteredNetworkStatusChangedListener(listener));
    }
}
