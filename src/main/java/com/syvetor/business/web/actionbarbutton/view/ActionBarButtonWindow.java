/*
 * Popup that lists the more-menu buttons as plain text rows in an inflated container. setButtons
 * rebuilds the rows from scratch on each call and wires each row to dismiss the popup and then
 * report its index. release dismisses the popup and empties it. Any exception from showAsDropDown
 * is printed instead of thrown.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * "更多"按钮弹出的按钮列表
 */
public class ActionBarButtonWindow extends PopupWindow {

    private final Context context;
    private ViewGroup buttonContainer;

    public ActionBarButtonWindow(Context context) {
        // Width comes from a dimension resource; height wraps the rows.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Focusable, so the popup takes key events such as back while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        buttonContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(buttonContainer);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, final ActionBarButtonClickListener listener) {
        // Old rows are dropped first, so a null list leaves the popup empty rather than stale.
        buttonContainer.removeAllViews();
        if (buttons == null) {
            return;
        }
        Resources resources = context.getResources();
        // One LayoutParams instance is shared by every row: full width and a fixed item height
        // from resources.
        ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));
        for (int i = 0; i < buttons.size(); i++) {
            // pos is a final copy of i, so each listener reports its own row.
            final int pos = i;
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.business_pop_setting_title_text_size));
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextColor(resources.getColor(R.color.common_action_title_text_color));
            // Only the text is shown here; type, src, red dot and script are not used by this
            // popup.
            title.setText(buttons.get(i).getText());
            buttonContainer.addView(title, itemLayoutParams);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before reporting, so the popup is already closed when the listener
                    // runs.
                    dismiss();
                    if (listener != null) {
                        listener.onButtonClick(pos);
                    }
                }
            });
        }
    }

    public void release() {
        dismiss();
        buttonContainer.removeAllViews();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Any exception from showing is printed and swallowed, so the caller gets no error and the
        // popup may not appear.
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
