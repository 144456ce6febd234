// Stand-in for the ad SDK's plain result (com.telmeno.core.support.functions.common): a status code and a message.
package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;

public class CommonResp {
    private final int status;
    private final String msg;

    public CommonResp(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /** The HTTP status of a failed request (-1 when there was no response) and its message. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new CommonResp(status, error != null ? String.valueOf(error.getMessage()) : "");
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
