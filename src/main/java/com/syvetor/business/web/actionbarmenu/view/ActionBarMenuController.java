/*
 * Builds an action bar's icon buttons from a JSON menu config, parsed with fastjson into a
 * MenuConfig, into a LinearLayout the caller supplies. Each plain menu item becomes an icon that
 * navigates to its route through ARouter. An optional dropdown config adds one last icon, which
 * opens a single ActionBarMenuWindow that is kept and refilled on every render.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuConfig;
import unnamed.MenuDropdownConfig;
import unnamed.MenuItem;

public class ActionBarMenuController {

    private final Context context;
    /**
     * A single params instance is shared by every icon: it wraps content, has a 10 dp right margin
     * and is centred vertically.
     */
    private final LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Created on the first render that has dropdown items, then reused by later renders.
     */
    private ActionBarMenuWindow menuWindow;

    public ActionBarMenuController(Context context) {
        this.context = context;
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public void renderMenu(LinearLayout layout, String menuConfigJson) {
        if (layout == null) {
            return;
        }
        // Clearing comes before the config checks, so a null config leaves an empty bar and
        // repeated calls replace the icons rather than adding to them.
        layout.removeAllViews();
        if (menuConfigJson == null || itemLayoutParams == null) {
            return;
        }

        MenuConfig menuConfig = JSON.parseObject(menuConfigJson, MenuConfig.class);

        List<MenuItem> menuList = menuConfig.getMenuList();

        // Icons are added in list order, each with its own click target taken from its item.
        for (final MenuItem item : menuList) {
            ImageView imageView = new ImageView(context);
            layout.addView(imageView, itemLayoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the route is bad or navigation throws, the error is swallowed, so the
                        // click is still reported to analytics.
                        ARouter.getInstance().build(Uri.parse(item.getRoute())).navigation();
                    } catch (Exception ignored) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            Glide.with(context).load(item.getIconUrl()).into(imageView);
        }

        // The dropdown icon is added only when the items list is non-null and non-empty, and it
        // always follows the plain icons.
        MenuDropdownConfig menuDropdownConfig = menuConfig.getDropdownConfig();
        if (menuDropdownConfig == null) {
            return;
        }
        if (menuDropdownConfig.getItems() == null) {
            return;
        }
        ArrayList<MenuItem> menuItemList = menuDropdownConfig.getItems();
        if (menuItemList.isEmpty()) {
            return;
        }

        ImageView imageView = new ImageView(context);
        layout.addView(imageView, itemLayoutParams);

        if (menuWindow == null) {
            menuWindow = new ActionBarMenuWindow(context);
        }
        menuWindow.setMenuItems(menuItemList);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The x offset puts the popup's right edge 80% of the way across the icon. For
                // example, a 300 px popup and a 40 px icon give -300 + 32 = -268, so the right
                // edge lands 32 px in from the icon's left.
                menuWindow.showAsDropDown(imageView, -menuWindow.getWidth() + (int)(imageView.getWidth() * 0.8f), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Glide.with(context).load(menuDropdownConfig.getIconUrl()).into(imageView);
    }
}
