/*
 * Reads two device identifiers: the user agent from the http.agent system property, and the OAID
 * from AdCoreConfig's MdidInfo.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.MdidInfo;

/**
 * 设备信息：浏览器标识与广告标识
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 系统的浏览器标识
     */
    public static String getUserAgent() {
        // Falls back to the empty string when the property is unset.
        return System.getProperty("http.agent", "");
    }

    /**
     * 设备的广告标识(OAID)，没有时为空
     */
    public static String getAdvertisingId(Context context) {
        // The context argument is not read; the value comes only from AdCoreConfig.
        MdidInfo info = AdCoreConfig.getMdidInfo();
        return info != null ? info.getOaid() : null;
    }
}
