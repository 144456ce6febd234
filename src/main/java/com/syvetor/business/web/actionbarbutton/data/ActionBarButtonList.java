/*
 * Title-bar button set plus the flag that folds it into a single more-menu.
 */
package com.syvetor.business.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面设置的标题栏按钮；moreType 时收进一个"更多"按钮的弹窗
 */
public class ActionBarButtonList {
    private boolean moreType;
    private List<ActionBarButtonBean> buttons = new ArrayList<>();

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        // Null becomes an empty list, so buttons is never null and hasRedpoint can loop without a
        // check.
        this.buttons = buttons == null ? new ArrayList<>() : buttons;
    }

    /**
     * True if any non-null button has its red dot. An empty list gives false.
     */
    public boolean hasRedpoint() {
        for (ActionBarButtonBean button : buttons) {
            if (button != null && button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
