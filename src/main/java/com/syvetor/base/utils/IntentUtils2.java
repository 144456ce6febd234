/*
 * Opens a link in whichever app handles ACTION_VIEW for it and reports whether a start was
 * attempted.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用外部应用（浏览器等）打开链接
 */
public class IntentUtils2 {

    /** 打开成功返回 true；链接为空或没有能打开它的应用时返回 false */
    public static boolean openUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking resolveActivity first means a link that no app can open returns false and is
        // never started.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        return AppUtils2.startActivitySafely(context, intent);
    }
}
