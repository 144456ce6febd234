/*
 * A fixed-width popup that shows one row of clickable text for each MenuItem. Each row navigates
 * to its item's route through ARouter and reports the click. The constructor inflates the
 * container once, and setMenuItems then refills it on every call. The show and dismiss methods
 * print any exception instead of passing it to the caller.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.MenuItem;

public class ActionBarMenuWindow extends PopupWindow {

    private final Context context;
    private ViewGroup menuContainer;
    private ViewGroup.LayoutParams itemLayoutParams;

    public ActionBarMenuWindow(Context context) {
        // The width comes from a dimension resource and the height wraps the rows; callers read
        // this width through getWidth to place the popup.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(false);
        // Some platform versions only let a PopupWindow dismiss on outside touch or back press
        // when it has a non-null background.
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    private void initViews() {
        //初始化各个参数
        Resources resources = context.getResources();
        // Every row fills the popup's width and has a fixed height taken from a dimension
        // resource; one params instance is shared across all rows.
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));

        //初始化布局内容
        menuContainer = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(menuContainer);
    }

    public void setMenuItems(ArrayList<MenuItem> list) {
        // The old rows are removed before the null checks, so passing null leaves the popup empty
        // instead of showing stale items.
        menuContainer.removeAllViews();
        if (list == null) {
            return;
        }
        if (itemLayoutParams == null) {
            return;
        }

        Resources resources = context.getResources();
        for (final MenuItem item : list) {
            TextView title = new TextView(context);
            // getDimension already returns pixels, so the size is set in PX to avoid a second
            // scaling step.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.business_pop_setting_title_text_size));
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextColor(resources.getColor(R.color.common_action_title_text_color));
            menuContainer.addView(title, itemLayoutParams);
            title.setText(item.getTitle());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A bad route or a navigation error is ignored, so the click tracking
                        // below still runs.
                        ARouter.getInstance().build(Uri.parse(item.getRoute())).navigation();
                    } catch (Exception ignored) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            // A failure while showing is caught and printed, so the caller's click handler does
            // not crash.
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // A failure while dismissing is caught and printed in the same way.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
