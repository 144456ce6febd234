package com.syvetor.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an in-app route (an ARouter URL) from any context.
 */
public class RouteNavigator {
    public static void navigate(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
    }
}
