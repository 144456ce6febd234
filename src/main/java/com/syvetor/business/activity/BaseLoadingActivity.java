/*
 * Builds one non-cancelable dialog holding a progress spinner on first use, reuses it on later
 * calls, and dismisses it when the screen is destroyed.
 */
package com.syvetor.business.activity;

import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A screen that can cover itself with a loading dialog.
 */
public class BaseLoadingActivity extends BaseActivity {

    private Dialog loadingDialog;

    public void showLoadingDialog() {
        // A finishing activity can no longer show a dialog, so the call returns early.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        hideLoadingDialog();
        super.onDestroy();
    }
}
