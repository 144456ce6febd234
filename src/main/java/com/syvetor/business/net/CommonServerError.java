/*
 * A VolleyError that carries the server's status and error code beside a message; both codes stay
 * 0 until set.
 */
package com.syvetor.business.net;

import com.android.volley.VolleyError;

/**
 * An answer of the app's server whose status or error code is not a success.
 */
public class CommonServerError extends VolleyError {
    private int status;
    private int errorCode;
    private String message;

    public CommonServerError(String detail) {
        super(detail);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // A message set through setMessage takes over; until then the detail given to the
        // constructor is returned, so new CommonServerError("x").getMessage() gives "x".
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
