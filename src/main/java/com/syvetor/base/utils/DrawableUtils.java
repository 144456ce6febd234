/*
 * Loads a drawable resource with bounds set to its intrinsic size, and appends a decoded suffix to
 * text when decoded markers allow it.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

public class DrawableUtils {

    public static Drawable getScaledDrawable(Context context, int leftRId) {
        Drawable drawLeft = context.getResources().getDrawable(leftRId);
        drawLeft.setBounds(0, 0, drawLeft.getIntrinsicWidth(), drawLeft.getIntrinsicHeight());
        return drawLeft;
    }


    public static String appendSuffixIfMissing(String text) {
        // Appends only when the text contains the first decoded string and lacks the second and
        // third; a null text throws.
        if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return text + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }

        return text;
    }

}
