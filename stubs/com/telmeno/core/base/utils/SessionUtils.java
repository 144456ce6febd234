// Stands in for the ad SDK's (com.telmeno.core, not served) session id helper: a new unique id for each
// cached statistics event and each upload.
package com.telmeno.core.base.utils;

import java.util.UUID;

public class SessionUtils {
    public static String getSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
