// Stands in for the ad SDK's (com.telmeno.core, not served) base of its server clients: a service path on the
// SDK host, and a request builder bound to the client's context.
package com.telmeno.core.base.net;

import android.content.Context;

public abstract class BaseNetController {
    protected final Context context;

    protected BaseNetController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The client's service path on the host. */
    protected abstract String getUrlPath();

    protected String getHost() {
        return NetUtils.getHost();
    }

    protected String getUrl(String fun) {
        return NetUtils.getUrl(getHost(), getUrlPath(), fun);
    }

    protected NetRequest.Builder requestBuilder() {
        return NetRequest.newBuilder(context);
    }
}
