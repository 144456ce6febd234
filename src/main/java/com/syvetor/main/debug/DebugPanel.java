/*
 * Builds and shows a dialog listing package name, version name and code, and channel, followed by
 * an editable debug value. OK saves the edited text through DebugInfo.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvetor.main.R;

import unnamed.AppUtils2;
import unnamed.ChannelReader;

/**
 * 调试面板：包信息、账号信息，可填写调试值
 */
public class DebugPanel {

    public static AlertDialog open(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        String pkg = activity.getPackageName();
        list.addView(new DebugItem(activity).set(activity.getString(R.string.h6_debug_package), pkg));
        // Shown as the version name followed by the code in brackets, for example 1.2.0 (120).
        list.addView(new DebugItem(activity).set(activity.getString(R.string.h6_debug_version),
                AppUtils2.getVersionName(activity, pkg) + " (" + AppUtils2.getVersionCode(activity, pkg) + ")"));
        list.addView(new DebugItem(activity).set(activity.getString(R.string.h6_debug_channel), ChannelReader.getChannel(activity)));
        EditText info = new EditText(activity);
        info.setHint(R.string.h6_debug_info);
        // Prefilled with the stored value, so OK without edits writes it back unchanged.
        info.setText(DebugInfo.getInfo());
        list.addView(info);
        // The scroll view keeps the whole list reachable when the rows outgrow the dialog.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // Only the positive button saves. Closing the dialog any other way leaves the stored value
        // as it was.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.h6_debug_title)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (d, which) -> DebugInfo.setInfo(info.getText().toString()))
                .create();
        dialog.show();
        // Returned already shown, so the caller can dismiss it.
        return dialog;
    }
}
