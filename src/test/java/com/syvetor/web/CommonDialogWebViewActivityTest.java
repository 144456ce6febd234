/*
 * Tests of CommonDialogWebViewActivity against LoopbackServer, a local HTTP server that tearDown
 * stops after every test. open() passes the URL under KEY_URL and sets up the activity. The tests
 * then wait on view visibility through WebPage.waitFor: the web view shows on success and
 * no_data_view on failure. Failures come from a port nothing listens on (freePort) or from a bound
 * socket that never replies. The retry helper restarts the server, points the activity's url field
 * at it, and taps retry.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.syvetor.business.web.WebPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import server.LoopbackServer;
import wendu.dsbridge.DWebView;

/** The dialog web page: POST load, error view with retry, 30 s timeout, close button and the page's back hook. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogWebViewActivityTest {

    @After
    public void tearDown() {
        // The server is stopped after every test, including failed ones, so each test's start()
        // begins anew.
        LoopbackServer.stop();
    }

    private static CommonDialogWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogWebViewActivity.class)
                .putExtra(CommonDialogWebViewActivity.KEY_URL, url);
        return Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
    }

    /**
     * Port 0 makes the OS pick a free port, and closing the socket at once leaves it unbound, so a
     * connection to it is refused.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** With the error view up, the server comes back and the retry button is tapped: the page shows, the error goes. */
    private static void retryOnceTheServerIsBackShowsThePage(CommonDialogWebViewActivity activity, View error) throws Exception {
        // The field is changed directly because the intent still holds the old, unreachable URL,
        // and the test expects retry to load this new one.
        activity.url = LoopbackServer.start() + "page/dialog";
        error.findViewById(R.id.h5_error_retry).performClick();
        View page = activity.findViewById(R.id.dialog_webview);
        // The asserts after the wait state the expected result outright, in case waitFor ended
        // without the page showing.
        WebPage.waitFor(() -> page.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void loadsThePageByPostWithTheDeviceInfo() throws Exception {
        String url = LoopbackServer.start() + "page/dialog";
        CommonDialogWebViewActivity activity = open(url);
        View page = activity.findViewById(R.id.dialog_webview);
        WebPage.waitFor(() -> page.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_webview_close_bt).getVisibility());
        List<LoopbackServer.Received> received = LoopbackServer.requests();
        // The last request is checked because it is the dialog page's own load; earlier entries
        // may belong to other fetches.
        LoopbackServer.Received post = received.get(received.size() - 1);
        assertEquals("POST", post.method);
        assertEquals("/page/dialog", post.path);
        // the wrapper carries the device info that RequestParams builds
        assertTrue(post.body, post.json instanceof JSONObject && post.body.length() > 10);
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoads() throws Exception {
        CommonDialogWebViewActivity activity = open("http://127.0.0.1:" + freePort() + "/page/dialog");
        View error = activity.findViewById(R.id.no_data_view);
        WebPage.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The web view is INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the error view shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dialog_webview).getVisibility());

        retryOnceTheServerIsBackShowsThePage(activity, error);
    }

    @Test
    public void aServerThatNeverAnswersTimesOutAfter30Seconds() throws Exception {
        // The socket is bound but never accepts, so the connection is queued and no response ever
        // arrives.
        try (ServerSocket silent = new ServerSocket(0)) {
            CommonDialogWebViewActivity activity = open("http://127.0.0.1:" + silent.getLocalPort() + "/page/slow");
            // At 29 s of looper time the error view is still GONE.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertEquals(View.GONE, activity.findViewById(R.id.no_data_view).getVisibility());
            // One more second reaches 30 s, and the timeout shows the error view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view).getVisibility());
        }
    }

    @Test
    public void aRetryAfterATimeoutShowsThePageOnceItLoads() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            CommonDialogWebViewActivity activity = open("http://127.0.0.1:" + silent.getLocalPort() + "/page/slow");
            // Advancing a full 30 s lets the timeout fire before the error view is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            View error = activity.findViewById(R.id.no_data_view);
            assertEquals(View.VISIBLE, error.getVisibility());

            // The silent socket stays open during the retry, but the retry goes to LoopbackServer
            // instead.
            retryOnceTheServerIsBackShowsThePage(activity, error);
        }
    }

    @Test
    public void backGoesToThePageWhenItAskedAndTheCloseButtonCloses() throws Exception {
        CommonDialogWebViewActivity activity = open(LoopbackServer.start() + "page/dialog");
        DWebView webView = activity.findViewById(R.id.dialog_webview);
        WebPage.waitFor(() -> webView.getVisibility() == View.VISIBLE);

        // The page asks through the bridge to take over back presses, and idling applies the
        // request.
        WebPage.call(webView, "enableOnBackpressed", new JSONObject().put("", true));
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The close button finishes the screen even while the page holds the back hook.
        activity.findViewById(R.id.dialog_webview_close_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
