// Stands in for the ad SDK's (com.telmeno.core, not served) context holder: the application context once set.
package com.telmeno.core.base;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
