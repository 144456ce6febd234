// Stands in for the ad SDK's (com.telmeno.core, not served) server error: a VolleyError with the server's code and message.
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

public class StarbabaServerError extends VolleyError {
    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
