/*
 * Base dialog that inflates its layout at construction, so subclasses can reach contentView before
 * the dialog is shown. onCreate then sets it as the content view. It records when onStop has run
 * and wraps show and dismiss so their exceptions never reach the caller.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AppConfig;
import unnamed.Logger;

public class BaseDialog extends Dialog {
    private int layoutResId;
    protected View contentView;

    public BaseDialog(Activity context, int layoutId) {
        this(context, R.style.customDialog, layoutId);
    }

    public BaseDialog(Activity context, int theme, int layoutId) {
        super(context, theme);
        layoutResId = layoutId;
        // With a null parent, the layout parameters declared on the root XML element are not
        // applied.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    private boolean stopped;

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        // Set once and never cleared, so a dialog shown again after stopping still reports
        // stopped.
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Exceptions here are dropped without logging, while show logs its own in debug builds.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            if (AppConfig.isDebug()){
                Logger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}
