package com.syvetor.main;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdCloseEvent;

import static org.junit.Assert.assertSame;

/** The main screen hears the events MainEventIndex lists. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenHearsAdEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdCloseEvent event = new AdCloseEvent();
        EventBus.getDefault().post(event);
        assertSame(event, controller.get().getLastEvent());
        controller.pause().stop().destroy();
    }
}
