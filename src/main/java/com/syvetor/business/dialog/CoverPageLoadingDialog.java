/*
 * A full-screen dialog showing a spinner above one line of white text. show is skipped once the
 * owning activity is finishing, and both show and dismiss print window errors instead of throwing.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 盖住整个页面的加载层，带一行文字；backable 时可按返回键关闭，touchable 时点击外部关闭
 */
public class CoverPageLoadingDialog extends Dialog {

    private final Activity activity;

    public CoverPageLoadingDialog(Activity activity, String text, boolean backable, boolean touchable) {
        super(activity, R.style.customDialog);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        content.addView(textView);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog window to the full screen so the layer covers the whole page.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // backable decides whether Back cancels the dialog; touchable decides whether a touch
        // outside the content does.
        setCancelable(backable);
        setCanceledOnTouchOutside(touchable);
    }

    @Override
    public void show() {
        // A finishing activity can no longer add windows, so showing is skipped instead of risking
        // a BadTokenException.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // Any other show failure is printed, not thrown, so callers need no try block.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing after the activity's window is gone can throw; the error is printed and
            // ignored.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
