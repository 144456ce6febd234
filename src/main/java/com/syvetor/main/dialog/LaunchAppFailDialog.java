/*
 * Launch-failure dialog with one button that runs the relaunch action given at construction.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.main.R;

/**
 * Tells the user the launch failed and offers to relaunch the app.
 */
public class LaunchAppFailDialog {

    private final AlertDialog dialog;

    public LaunchAppFailDialog(Activity activity, Runnable relaunch) {
        // Not cancellable, so back and outside taps cannot close it. The only way out is the
        // button, which dismisses the dialog and runs relaunch.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.main_launch_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.main_launch_relaunch, (d, which) -> relaunch.run())
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets callers check for an open dialog before calling show again.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
