/*
 * Reports changes in soft keyboard height for an activity by listening to global layouts on the
 * window's decor view. The height is the gap between the decor view's bottom and the bottom of the
 * visible display frame, floored at zero. The listener is stored in a view tag, so a later attach
 * or removeSoftInputListener can find it and unregister it.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 监听软键盘高度：可见区域底部到窗口底部的距离
 */
public class SoftInputUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void attachSoftInputListener(Activity activity, final OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final Window window = activity.getWindow();
        // Removing any earlier listener first keeps at most one per window, so callbacks do not
        // fire twice.
        removeSoftInputListener(window);
        final View decor = window.getDecorView();
        // The starting height is recorded so that only changes fire. Heights of 0, then 820, then
        // 0 give two callbacks.
        final int[] last = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getKeyboardHeight(window);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        decor.setTag(com.syvetor.business.R.id.h5_soft_input_listener, layoutListener);
    }

    public static void removeSoftInputListener(Window window) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        Object tag = decor.getTag(com.syvetor.business.R.id.h5_soft_input_listener);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            decor.setTag(com.syvetor.business.R.id.h5_soft_input_listener, null);
        }
    }

    public static int getKeyboardHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getBottom() - visible.bottom;
        // A visible frame that reaches past the decor bottom yields 0 instead of a negative
        // height.
        return Math.max(height, 0);
    }
}
