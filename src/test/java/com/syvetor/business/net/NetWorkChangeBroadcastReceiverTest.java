/*
 * Checks that connectivity broadcasts become NetworkChangeEvent posts on the default EventBus,
 * which the test's own subscriber records in order. The application registers the receiver when it
 * starts, so the test only changes the shadowed active network and sends the broadcast. It idles
 * the main looper after each send so the receiver runs before the next change.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkChangeEvent;

/** Switching the network off and on reaches the subscribers. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {
    /**
     * States in arrival order; the final assert compares the whole list.
     */
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        states.add(event.state);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so the subscriber must leave it after the
        // test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void offThenOnReachesTheSubscribers() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        // the Application registered the receiver at start
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

        // No active network is the disconnected case.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();

        assertEquals(List.of(NetworkChangeEvent.DISCONNECTED, NetworkChangeEvent.CONNECTED), states);
    }
}
