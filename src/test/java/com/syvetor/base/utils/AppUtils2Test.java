/*
 * Checks with Robolectric that AppUtils2.isAppOnTop reports false when another app's task is
 * listed ahead of the app's own task in the shadow ActivityManager. The task helper builds a task
 * whose top activity belongs to the given package.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Whether the app's task is the one in front. */
@RunWith(RobolectricTestRunner.class)
public class AppUtils2Test {

    private static RunningTaskInfo task(String pkg) {
        RunningTaskInfo task = new RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        return task;
    }

    @Test
    public void appBehindAnotherAppIsNotOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ActivityManager.class))
                .setTasks(Arrays.asList(task("com.other.app"), task(app.getPackageName())));
        assertFalse(AppUtils2.isAppOnTop(app));
    }
}
