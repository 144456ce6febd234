/*
 * Opens a system page picked by comparing Build.MANUFACTURER against a series of decoded names.
 * Each matching branch targets an explicit component or an intent action, starts it from the given
 * context and then shows a toast. When no name matches, it uses a decoded action with a data URI
 * that carries this app's package name. Any exception is logged and replaced by starting an intent
 * built from a decoded action. The comparisons are exact and case-sensitive, so a value that
 * differs only in case falls through to the last branch.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

/**
 * 按手机厂商打开对应的系统页面
 */
public class ManufacturerPageLauncher {

    /**
     * Branch selection in openManufacturerPage depends only on this value.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static void openManufacturerPage(Context context) {
        Intent intent = new Intent();
        try {
            // Required when context is not an Activity, because Android refuses to start an
            // activity from such a context without FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Logs the reported manufacturer on every call, which shows which branch should run.
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getManufacturer());
            // The value is read again for each comparison, and the first branch whose name equals
            // it wins.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This constructor takes the package and class as two separate strings, unlike the
                // unflattenFromString branches below, which parse a single "package/class" string.
                ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{77, 68, 67, 5, 67, 66, 91, 66, 0, 88, 75, 72, 91, 89, 71, 95, 87, 72, 75, 69, 90, 78, 92}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch launches by action instead of by component, so the system decides
                // which activity handles it.
                intent.setAction(StringDecoder.decode(new byte[]{44, 114, 34, 51, 35, 120, 59, 107, 97, 124, 33, 121, 61, 114, 38, 121, 97, 109, 42, 111, 34, 116, 60, 110, 38, 114, 33, 124, 58, 105, 32, 127, 32, 114, 59}, new byte[]{}));
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString returns null when the string has no '/' separator, and
                // setComponent(null) then leaves the intent without a component.
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{32, 62, 46, 127, 48, 48, 46, 34, 54, 63, 36, 127, 34, 63, 39, 35, 44, 56, 39, 127, 48, 60, 108, 127, 34, 33, 51, 127, 39, 48, 48, 57, 33, 62, 34, 35, 39, 127, 16, 60, 34, 35, 55, 28, 34, 63, 34, 54, 38, 35, 7, 48, 48, 57, 1, 62, 34, 35, 39, 16, 32, 37, 42, 39, 42, 37, 58}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Same pattern as above. A component that does not exist on this device makes
                // startActivity throw, and control moves to the catch.
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-104, 95, -106, 30, -109, 69, -102, 71, -98, 89, -43, 67, -126, 67, -113, 85, -106, 93, -102, 94, -102, 87, -98, 66, -44, 30, -120, 68, -102, 66, -113, 69, -117, 93, -100, 66, -43, 69, -110, 30, -88, 68, -102, 66, -113, 69, -117, 126, -108, 66, -106, 81, -105, 113, -117, 64, -73, 89, -120, 68, -70, 83, -113, 89, -115, 89, -113, 73}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-52, 93, -62, 28, -39, 91, -39, 93, -127, 66, -54, 64, -62, 91, -36, 65, -58, 93, -63, 95, -50, 92, -50, 85, -54, 64, -128, 28, -50, 81, -37, 91, -39, 91, -37, 75, -127, 112, -56, 97, -37, 83, -35, 70, -6, 66, -30, 83, -63, 83, -56, 87, -35, 115, -52, 70, -58, 68, -58, 70, -42}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{57, -126, 55, -61, 55, -120, 51, -105, 47, -61, 41, -116, 60, -120, 117, -61, 42, -120, 40, -128, 51, -98, 41, -124, 53, -125, 116, -66, 55, -116, 40, -103, 24, -86, 27, -114, 46, -124, 44, -124, 46, -108}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ComponentName componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-127, -98, -113, -33, -127, -98, -114, -98, -112, -98, -111, -33, -111, -112, -124, -108, -127, -108, -116, -123, -121, -125, -51, -33, -111, -123, -125, -125, -106, -124, -110, -112, -110, -127, -52, -94, -106, -112, -112, -123, -105, -127, -93, -127, -110, -67, -117, -126, -106, -80, -127, -123, -117, -121, -117, -123, -101}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{-58, -63, -56, -128, -36, -37, -55, -63, -53, -55, -117, -49, -53, -54, -41, -63, -52, -54, -117, -51, -54, -63, -55, -35, -60, -56, -64}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else {
                // Reached for every manufacturer that none of the branches above match.
                Log.e(StringDecoder.decode(new byte[]{-86, -29, -77, -16, -79, -37, -112, -38, -123, -56, -114, -54}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecoder.decode(new byte[]{124, -60, 121, -40, 114, -61, 121, -124, 110, -49, 105, -34, 116, -60, 122, -39, 51, -21, 77, -6, 81, -29, 94, -21, 73, -29, 82, -28, 66, -18, 88, -2, 92, -29, 81, -7, 66, -7, 88, -2, 73, -29, 83, -19, 78}, new byte[]{}));
                // Uri.fromParts builds the URI from a decoded scheme, the app's own package name
                // as the scheme-specific part and no fragment, so the page refers to this app.
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
                context.startActivity(intent);
            }
            // Shown only after startActivity returned normally; a throw in any branch skips the
            // toast.
            ToastUtils.show(context, StringDecoder.decode(new byte[]{-50, 51, -107, 81, -85, 49, -51, 49, -72, 93, -105, 56, -61, 63, -127, 93, -69, 23, -50, 50, -125, -58}, new byte[]{}));
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // This call runs in the catch block, outside the try, so if this intent cannot be
            // started either, the exception propagates to the caller.
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }
}
