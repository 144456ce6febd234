package com.syvetor.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** Makes a toast for the caller to show. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /** Shows a short toast at once. */
    public static Toast makeText(Context context, CharSequence text) {
        Toast toast = makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text);
    }
}
