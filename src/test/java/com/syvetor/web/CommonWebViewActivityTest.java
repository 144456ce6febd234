/*
 * Tests of CommonWebViewActivity. Each test loads a page named after itself from LoopbackServer,
 * then calls bridge methods through WebPage.call the way the page's script would. open() waits
 * until the title view shows the page's name, so a test begins only after the page has loaded and
 * reported its title. After a bridge call, the tests idle the main looper before reading the views
 * that call changes. requestsTo counts hits on one path, which is how a reload is detected, and
 * the server is stopped after every test.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.GlideConfiguration;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.web.WebPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.LoopbackServer;
import wendu.dsbridge.DWebView;

/** The full web page: title from the page, pull to refresh, action buttons, close. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    /**
     * The name serves as both the path suffix and the expected title. For example, "welcome" loads
     * base + "page/welcome" and waits until the title reads "welcome". contentEquals compares
     * against any CharSequence the view holds.
     */
    private static CommonWebViewActivity open(String page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewFragment.KEY_URL, LoopbackServer.start() + "page/" + page);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.web_title);
        WebPage.waitFor(() -> page.contentEquals(title.getText()));
        return activity;
    }

    /**
     * This counts recorded requests whose path equals the argument exactly. For example, a first
     * load plus one reload of "/page/news" gives 2.
     */
    private static long requestsTo(String path) {
        return LoopbackServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void opensThePageAndShowsItsTitle() throws Exception {
        CommonWebViewActivity activity = open("welcome");
        assertEquals("welcome", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_order_webView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_loading).getVisibility());
        // The first request since the server started is the page load, and it uses GET, whereas
        // the dialog screen loads by POST.
        assertEquals("GET", LoopbackServer.requests().get(0).method);
    }

    @Test
    public void pullingDownReloadsThePageWhenThePageEnabledIt() throws Exception {
        CommonWebViewActivity activity = open("news");
        CommonPullToRefreshWebView refresh = activity.findViewById(R.id.share_order_webView);
        // Pull to refresh is off until the page turns it on through this bridge call.
        WebPage.call(refresh.getRefreshableView(), "enablePullToRefresh", new JSONObject().put("", true));
        shadowOf(Looper.getMainLooper()).idle();

        // All four events share one timestamp and drag straight down from y 10 through 300 to 700:
        // a 690 px pull, then release.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 700, 0));
        // Two requests means the first load plus exactly one reload.
        WebPage.waitFor(() -> requestsTo("/page/news") == 2);
        assertEquals(2, requestsTo("/page/news"));
    }

    @Test
    public void actionButtonsRunTheirScriptInThePage() throws Exception {
        CommonWebViewActivity activity = open("shop");
        DWebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.share_order_webView)).getRefreshableView();
        // With moreType false, the buttons go straight into the action row. Type 1 shows src as
        // the text label, as the assertion on "Rules" checks.
        JSONObject buttons = new JSONObject().put("moreType", false).put("buttons", new JSONArray()
                .put(new JSONObject().put("type", 1).put("src", "Help").put("javascript", "showHelp()"))
                .put(new JSONObject().put("type", 1).put("src", "Rules").put("javascript", "showRules()")));
        WebPage.call(webView, "setActionButtons", buttons);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout container = activity.findViewById(R.id.web_action_buttons);
        assertEquals(2, container.getChildCount());
        assertEquals("Rules", ((TextView) container.getChildAt(1).findViewById(R.id.text)).getText().toString());
        for (int i = 0; i < 2; i++) { // each button as wide as its text and padding
            View button = container.getChildAt(i);
            // A button's width equals its text width plus its start and end padding, so buttons
            // are not stretched to fill the row.
            assertEquals(button.findViewById(R.id.text).getWidth() + button.getPaddingStart() + button.getPaddingEnd(), button.getWidth());
        }
        container.getChildAt(0).performClick();
        // Only the end of the script is checked, so any prefix the app adds before the page's
        // script does not matter.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("showHelp()"));
        container.getChildAt(1).performClick();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("showRules()"));
    }

    @Test
    public void aNewMoreButtonListReplacesThePopupsButtons() throws Exception {
        CommonWebViewActivity activity = open("more");
        DWebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.share_order_webView)).getRefreshableView();
        // With moreType true, the row gets a single button that opens a popup list; this first
        // list is replaced by the next call.
        WebPage.call(webView, "setActionButtons", new JSONObject().put("moreType", true).put("buttons", new JSONArray()
                .put(new JSONObject().put("text", "Help").put("javascript", "showHelp()"))));
        WebPage.call(webView, "setActionButtons", new JSONObject().put("moreType", true).put("buttons", new JSONArray()
                .put(new JSONObject().put("text", "Rules").put("javascript", "showRules()"))
                .put(new JSONObject().put("text", "Share").put("javascript", "share()"))));
        shadowOf(Looper.getMainLooper()).idle();

        ((LinearLayout) activity.findViewById(R.id.web_action_buttons)).getChildAt(0).performClick();
        // The popup opened by tapping the row's button holds one child per item in the latest
        // list.
        LinearLayout items = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // There are two items, not three: "Help" from the first list is gone.
        assertEquals(2, items.getChildCount());
        // Item 1 is "Share", so its script is the one that must run.
        items.getChildAt(1).performClick();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("share()"));
    }

    @Test
    public void anIconButtonShowsTheIconThePageNames() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache folder
        CommonWebViewActivity activity = open("icons");
        DWebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.share_order_webView)).getRefreshableView();
        WebPage.call(webView, "setActionButtons", new JSONObject().put("moreType", false).put("buttons", new JSONArray()
                .put(new JSONObject().put("type", 0).put("src", LoopbackServer.baseUrl() + "icons/help.png").put("javascript", "showHelp()"))));
        shadowOf(Looper.getMainLooper()).idle();

        ImageView icon = ((LinearLayout) activity.findViewById(R.id.web_action_buttons)).getChildAt(0).findViewById(R.id.icon);
        // The icon is fetched asynchronously, so the test waits until a drawable is set.
        WebPage.waitFor(() -> icon.getDrawable() != null);
        assertTrue(icon.getDrawable() != null);
        // fetched by the app's Glide setup (GlideConfiguration): through OkHttp, kept in its disk cache's folder
        assertTrue(LoopbackServer.requests().stream()
                .anyMatch(r -> r.path.equals("/icons/help.png") && r.headers.get("user-agent").startsWith("okhttp")));
        // The journal file is the index Glide's disk LRU cache writes into its folder, so its
        // presence shows the cache folder is the one named by GLIDE_CACHE_DIR.
        assertTrue(new File(new File(activity.getCacheDir(), GlideConfiguration.GLIDE_CACHE_DIR), "journal").exists());
    }

    @Test
    public void thePageClosesItsScreen() throws Exception {
        CommonWebViewActivity activity = open("bye");
        DWebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.share_order_webView)).getRefreshableView();
        WebPage.call(webView, "close", new JSONObject());
        // The close call finishes the screen at once; no looper idle is needed before the check.
        assertTrue(activity.isFinishing());
    }
}
