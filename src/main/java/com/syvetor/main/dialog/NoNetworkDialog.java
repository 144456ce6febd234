/*
 * Shows a no-network alert on the activity behind a context and reports when it closes.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;

import unnamed.NoNetworkCallback;

/**
 * 无网络提示弹窗，关闭时回调
 */
public class NoNetworkDialog {

    public static AlertDialog showNoNetworkDialog(Context context, NoNetworkCallback callback) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        // Returns null without showing anything when the context has no activity or that activity
        // is finishing. In that case the callback never runs.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.h6_no_network_title)
                .setMessage(R.string.h6_no_network_message)
                .setPositiveButton(R.string.h6_no_network_ok, null)
                .create();
        // Hooked to dismiss rather than to the button, so the callback runs the same way for OK,
        // the back key and outside taps.
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onClose();
        });
        dialog.show();
        return dialog;
    }
}
