// Stands in for the ad SDK's (com.telmeno.core, not served) URL helpers: hosts come from the app's host setting.
package com.telmeno.core.base.net;

import android.content.Context;
import android.provider.Settings;

import com.syvetor.business.net.HostSettings;

public final class NetUtils {
    private NetUtils() {
    }

    public static String getHost() {
        return HostSettings.getInstance().getHost();
    }

    /** The bid server's host; the stand-in server answers it as well. */
    public static String f() {
        return getHost();
    }

    public static String getUrl(String host, String path, String fun) {
        return host + path + fun;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
