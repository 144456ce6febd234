/*
 * Robolectric tests of MainActivity. Each test builds the activity through setup() and drives it
 * from outside: either by posting on the EventBus default instance, or by calling the Cocos
 * JS-to-Java bridge the way the game's script does. It then checks what the activity or its
 * GameFragment exposes, and ends by walking the controller through pause, stop and destroy. In the
 * banner test the order matters: the position must be registered in AdSdkConfig before loadAdView
 * asks for it, and main-looper time must pass before the fragment's container is inspected.
 */
package com.syvetor.main;

import android.os.Looper;

import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AdCloseEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen hears the events MainEventIndex lists, and hosts the game page with its bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenHearsAdEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdCloseEvent event = new AdCloseEvent();
        EventBus.getDefault().post(event);
        // assertSame requires the very instance that was posted, so delivery must hand the object
        // through unchanged, not a copy of it.
        assertSame(event, controller.get().getLastEvent());
        // Ending the lifecycle matters because the default EventBus is process-wide and is shared
        // with tests that run later.
        controller.pause().stop().destroy();
    }

    @Test
    public void gamePlacesItsBannerAndTakesOverBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This registers the ad position under the name the game later passes to loadAdView, so
        // the lookup finds it.
        AdSdkConfig.setPosition("game-banner", "KUAISHOU:3:1202");
        // The bridge returns a String, and a successful setItem answers with the text "true"
        // rather than a boolean.
        assertEquals("true", game("setItem", new JSONObject().put("", "level")));
        game("loadAdView", new JSONObject().put("", "game-banner"));
        // Advancing the clock by 300 ms runs work that loadAdView posted with a delay; a plain
        // idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The game page is the fragment in R.id.main_game, and the cast fails if another fragment
        // sits there.
        GameFragment page = (GameFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_game);
        FeedAdContainerView container = page.getAdContainer();
        assertTrue(container.getChildCount() > 0);

        // the flag's key as the bridge reads it
        String onBack = StringDecoder.decode(new byte[]{34, 38, 114, 87}, new byte[]{69, 87, 3, 50, 115, 70, 41, 2});
        // The JSON value true under the decoded key turns on the game's handling of back presses.
        game("enableOnBackpressed", new JSONObject().put(onBack, true));
        // Idling lets the flag's effect reach the activity before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // Because the game has claimed back, the press goes to it and the activity is not
        // finishing.
        assertFalse(main.isFinishing());
        controller.pause().stop().destroy();
    }

    /** What the game's JS does: jsb.reflection.callStaticMethod(CocosBridgeHandle, "call", type, arg, callback). */
    private static String game(String type, JSONObject arg) throws Exception {
        // The class is named in slash form, the way the JS side addresses it, and the empty final
        // argument is the callback. A result that is not a String would throw ClassCastException
        // here.
        return (String) Cocos2dxJavascriptJavaBridge.callStaticMethod(
                "com/syvetor/business/cocos/bridge/CocosBridgeHandle", "call", type, arg.toString(), "");
    }
}
