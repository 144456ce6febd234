// Stands in for the ad SDK's (com.telmeno.core, not served) Sensors Analytics helpers: JSON merge, device
// manufacturer and the screen size in the natural orientation.
package com.telmeno.core.sensorsdata;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataHelper {

    /** Copies every entry of source into dest (replacing entries of the same key). */
    public static void mergeJson(JSONObject source, JSONObject dest) {
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                dest.put(key, source.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
        return manufacturer.isEmpty() ? "UNKNOWN" : manufacturer;
    }

    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }
}
