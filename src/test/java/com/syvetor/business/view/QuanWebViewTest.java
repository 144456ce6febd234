/*
 * Runs QuanWebView, inflated from its layout as an activity's content, against a local loopback
 * server and covers three paths a hosted page can take. A normal load shows the web view and
 * serves bridge calls with the view as its own container. A renderer the system reclaimed is
 * replaced by a fresh WebView. A load that times out shows the error view, whose retry then loads
 * a working URL. shownIn sets the app theme before inflating and clears the web callback, so each
 * test drives the view with no outer listener; the server is stopped after each test.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.syvetor.business.R;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.web.WebPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import server.LoopbackServer;

/** QuanWebView on its own: it hosts a page and is the page's container itself. */
@RunWith(RobolectricTestRunner.class)
public class QuanWebViewTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void hostsAPageAndServesItsCallsAsItsOwnContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuanWebView view = shownIn(activity);
        view.loadUrl(LoopbackServer.start() + "page/quan", true);
        // The page loads off the main thread, so waitFor pumps the looper for up to 5 s until both
        // the web view and the content container are VISIBLE.
        WebPage.waitFor(() -> view.getWebView().getVisibility() == View.VISIBLE
                && findViewById(view, R.id.share_order_webView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, findViewById(view, R.id.share_order_webView).getVisibility());
        assertEquals(View.GONE, findViewById(view, R.id.no_data_view).getVisibility());
        // The title comes from the served page, so the loopback content really rendered.
        assertEquals("quan", view.getWebView().getTitle());

        // it hands itself out as the container, so it must give the page its activity (it gave null)
        assertEquals(activity, view.getActivity());
        // Calls showLoading as the page would; a LoadingV2Dialog showing means the call reached
        // the activity the view handed out.
        WebPage.call((BaseWebView) view.getWebView(), "showLoading", new JSONObject());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingV2Dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRendererTheSystemReclaimsIsReplacedByANewWebView() throws Exception {
        QuanWebView view = shownIn(Robolectric.buildActivity(Activity.class).setup().get());
        view.loadUrl(LoopbackServer.start() + "page/quan", true);
        WebView old = view.getWebView();
        // Fakes a reclaim rather than a crash: didCrash is false and the renderer was at bound
        // priority; the client must report that it handled the event.
        boolean handled = shadowOf(old).getWebViewClient().onRenderProcessGone(old, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return WebView.RENDERER_PRIORITY_BOUND;
            }
        });
        assertTrue(handled);
        // After the reclaim the view must hold a new WebView instance.
        assertNotSame(old, view.getWebView());
    }

    @Test
    public void aRetryAfterATimeoutKeepsThePageOnceItLoads() throws Exception {
        // A listening socket that never answers keeps the request pending, so this load can only
        // end through the view's timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            QuanWebView view = shownIn(Robolectric.buildActivity(Activity.class).setup().get());
            view.loadUrl("http://127.0.0.1:" + silent.getLocalPort() + "/page/slow", true);
            // Skipping 30 s of looper time lets the view's timeout fire, so the error view is
            // showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            View error = findViewById(view, R.id.no_data_view);
            assertEquals(View.VISIBLE, error.getVisibility());

            // The retry reloads from the url field, so pointing it at the loopback server lets the
            // retry succeed.
            view.url = LoopbackServer.start() + "page/quan";
            error.findViewById(R.id.h5_error_retry).performClick();
            WebPage.waitFor(() -> view.getWebView().getVisibility() == View.VISIBLE);
            // A second 30 s skip checks that no timer left from the first load brings the error
            // view back over the loaded page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(View.VISIBLE, view.getWebView().getVisibility());
        }
    }

    /** A QuanWebView inflated from its layout as an activity's content, with no web callback. */
    private static QuanWebView shownIn(Activity activity) {
        // The theme is set before inflating so that themed attributes in the layout resolve.
        activity.setTheme(R.style.AppTheme);
        QuanWebView view = (QuanWebView) LayoutInflater.from(activity).inflate(R.layout.h5_quan_web_view, null);
        activity.setContentView(view);
        // With no web callback set, only the view's own handling is observed.
        view.setWebCallback(null);
        return view;
    }

    private static View findViewById(View root, int id) {
        return root.findViewById(id);
    }
}
