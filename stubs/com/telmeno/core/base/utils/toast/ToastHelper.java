// Stand-in for the ad SDK's toast helper (com.telmeno.core.base.utils.toast): makes an Android Toast.
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
