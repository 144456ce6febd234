// Stand-in for the Alipay SDK's AuthTask (not served by any registry). authV2 takes the signed auth string
// ("k=v&k=v...", as the server builds it) and answers as the SDK does: a map with resultStatus, result and memo.
// The "user" is derived from the request's app id and target id; a string without app_id or pid fails (4000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        if (authInfo != null) {
            for (String pair : authInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Map<String, String> result = new HashMap<>();
        String appId = params.get("app_id");
        String pid = params.get("pid");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            result.put("resultStatus", "4000");
            result.put("memo", "invalid auth info");
            result.put("result", "");
            return result;
        }
        String userId = "2088" + Math.abs(UUID.nameUUIDFromBytes((appId + pid + params.get("target_id")).getBytes())
                .getMostSignificantBits() % 1000000000000L);
        String authCode = UUID.randomUUID().toString().replace("-", "");
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + authCode
                + "&scope=" + params.get("scope") + "&alipay_open_id=&user_id=" + userId + "&target_id=" + params.get("target_id"));
        return result;
    }
}
