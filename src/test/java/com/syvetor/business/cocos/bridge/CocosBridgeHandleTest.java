/*
 * Drives the game bridge with Robolectric the way the game's JavaScript does, through
 * Cocos2dxJavascriptJavaBridge.callStaticMethod. It checks both the direct return values and the
 * scripts the handle evaluates afterwards. Each test starts a fresh MainActivity whose game page
 * binds the bridge. Results that arrive later are awaited by idling the main looper and polling
 * the bridge's list of evaluated scripts.
 */
package com.syvetor.business.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Game JS -> CocosBridgeHandle.call -> the main screen's game page's CocosInterfaceImpl, and results back through evalString. */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeHandleTest {
    /**
     * A slash-separated class path, the form JavaScript reflection uses to name the Java class.
     */
    private static final String HANDLE = "com/syvetor/business/cocos/bridge/CocosBridgeHandle";

    /**
     * Kept so tests can pause and resume the activity or reach its fragments.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen hosts the game page, which binds the bridge. */
    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the page's resume event reaches the game thread before the test's own calls
        shadowOf(Looper.getMainLooper()).idle();
        // The result is discarded; each test measures the script count only after this call.
        call("getNetworkState", new JSONObject(), "");
    }

    /** What the game's JS does: jsb.reflection.callStaticMethod(CocosBridgeHandle, "call", type, arg, callback). */
    private static String call(String type, JSONObject arg, String callback) throws Exception {
        // arg travels as JSON text and callback as the JS function name; the return value is the
        // handle's direct String result.
        return (String) Cocos2dxJavascriptJavaBridge.callStaticMethod(HANDLE, "call", type, arg.toString(), callback);
    }

    /** Runs the main looper until the game thread has run count more scripts; returns the scripts run since before. */
    private static List<String> scriptsAfter(int before, int count) throws Exception {
        // Gives up after 100 rounds of about 10 ms each, roughly a second, so a missing script
        // fails an assertion instead of hanging. Idling runs main-thread posts, and the sleep
        // gives the game thread time to work.
        for (int i = 0; i < 100 && Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size() < before + count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        // The sublist can hold more than count scripts, or fewer on timeout, so callers check the
        // size themselves.
        return all.subList(before, all.size());
    }

    @Test
    public void directCallsReturnTheirResult() throws Exception {
        // Any non-empty JSON object passes; the exact network fields are not checked.
        assertTrue(new JSONObject(call("getNetworkState", new JSONObject(), "")).length() > 0);
        // unknown calls give an empty result
        assertEquals("", call("noSuchCall", new JSONObject(), ""));
    }

    @Test
    public void callbackResultGoesBackThroughEvalString() throws Exception {
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        // This call answers later through the named JS callback instead of its return value.
        call("getNetworkStateCompletionHandler", new JSONObject(), "onNetwork");
        List<String> scripts = scriptsAfter(before, 1);
        assertEquals(1, scripts.size());
        // The reply must not be an engine event; cc.game.emit scripts are what pause and resume
        // produce.
        assertFalse(scripts.get(0).startsWith("cc.game.emit("));
    }

    @Test
    public void adEventReachesTheEngine() throws Exception {
        // Registers a position for this ad id, so the load has a placement to request.
        AdSdkConfig.setPosition("game-video", "CSJ:4:900000004");
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        call("loadAdSdk", new JSONObject().put("", "game-video"), "onAd");
        // Waits for at least one script, then searches every script since before, because more
        // than one may have arrived.
        List<String> scripts = scriptsAfter(before, 1);
        // status 1: the ad loaded
        assertTrue(scripts.toString(), scripts.stream().anyMatch(script -> script.contains("{\"\":1}")));
    }

    @Test
    public void trackRecordsTheGamesEvent() throws Exception {
        // Sensors collects once the user has agreed to the privacy terms
        SensorsDataAPI.sharedInstance().enableDataCollect();
        // Clears earlier events, so the last recorded event is the one this call makes.
        SensorsDataAPI.sharedInstance().clearRecords();
        // Both keys are built by StringDecoder at run time: one carries the event name, the other
        // its properties object.
        JSONObject arg = new JSONObject()
                .put(StringDecoder.decode(new byte[]{14, 125, 86, 65, 77}, new byte[]{126, 17, 51, 4, 37, 4, 124, 105}), "level_up")
                .put(StringDecoder.decode(new byte[]{26, 94, 85, 82, 18, 122, 25, 43}, new byte[]{126, 61, 61, 55, 112, 59, 76, 123}), new JSONObject().put("level", 3));
        // Events are read right after the call with no looper idling, so track must record the
        // event before it returns.
        call("track", arg, "");
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().getEvents();
        SensorsDataAPI.Event last = events.get(events.size() - 1);
        assertEquals("level_up", last.name);
        assertEquals(3, last.properties.getInt("level"));
    }

    @Test
    public void pauseAndResumeAreSentToTheGame() throws Exception {
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        // Pausing and then resuming should each produce one script, two in all.
        controller.pause().resume();
        List<String> scripts = scriptsAfter(before, 2);
        assertEquals(2, scripts.size());
        // Both must be cc.game.emit calls, the form used for engine events rather than callback
        // replies.
        assertTrue(scripts.toString(), scripts.stream().allMatch(script -> script.startsWith("cc.game.emit(")));
    }

    @Test
    public void closedPageUnbindsTheBridge() throws Exception {
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // commitNow removes the game page synchronously, so the next call already finds no page
        // bound.
        fragments.beginTransaction().remove(fragments.findFragmentById(com.syvetor.main.R.id.main_game)).commitNow();
        // With no page bound, the call gives the same empty result as an unknown call.
        assertEquals("", call("getNetworkState", new JSONObject(), ""));
    }
}
