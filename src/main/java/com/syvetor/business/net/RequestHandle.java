package com.syvetor.business.net;

import com.android.volley.Request;

/**
 * What a client hands back for a request it sent: lets the caller cancel it.
 */
public class RequestHandle {
    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle create(Request<?> request) {
        return new RequestHandle(request);
    }

    public static void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.cancel();
        }
    }

    public void cancel() {
        request.cancel();
    }

    public boolean isCanceled() {
        return request.isCanceled();
    }

    public Request<?> getRequest() {
        return request;
    }
}
