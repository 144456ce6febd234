// Stand-in for the ad SDK's loading dialog (com.telmeno.core.widget): an AlertDialog holding a spinning progress bar.
package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
