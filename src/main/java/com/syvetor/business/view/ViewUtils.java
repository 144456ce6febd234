/*
 * Null-safe visibility helpers that call setVisibility only when the view is not already VISIBLE,
 * or not already GONE.
 */
package com.syvetor.business.view;

import android.view.View;

public class ViewUtils {

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
