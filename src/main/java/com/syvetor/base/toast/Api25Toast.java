/*
 * Wraps the Handler inside a Toast's internal object in a HandlerProxy by reflection: the static
 * block finds both fields once, and hookHandler swaps the wrapper in.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    private static Field toastTnField;
    private static Field tnHandlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            toastTnField.setAccessible(true);

            // A failed lookup leaves the fields null; hookHandler then fails inside its own catch,
            // which prints the trace.
            tnHandlerField = toastTnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnHandlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    public static void hookHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) tnHandlerField.get(tn);
            tnHandlerField.set(tn, new HandlerProxy(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
