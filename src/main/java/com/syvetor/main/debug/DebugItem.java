/*
 * Horizontal row for the debug panel showing a name and a value.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试面板的一行：名称 + 值
 */
public class DebugItem extends LinearLayout {

    private final TextView nameView;
    private final TextView valueView;

    public DebugItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 8 dp converted to pixels and truncated. At density 2.0 that is 16 px on every side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        valueView = new TextView(context);
        // Zero widths with weights 1 and 2 give the name one third of the row and the value two
        // thirds.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    /**
     * Returns this, so a row can be built and added in one expression.
     */
    public DebugItem set(CharSequence name, CharSequence value) {
        nameView.setText(name);
        valueView.setText(value);
        return this;
    }
}
