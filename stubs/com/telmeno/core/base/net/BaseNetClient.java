// Stands in for the ad SDK's (com.telmeno.core, not served) older client base: a named service on the SDK host.
package com.telmeno.core.base.net;

import android.content.Context;

public abstract class BaseNetClient extends BaseNetController {
    protected BaseNetClient(Context context) {
        super(context);
    }

    protected abstract String getServiceName();

    @Override
    protected String getUrlPath() {
        return getServiceName();
    }

    protected String buildUrl(String fun, String query) {
        return getUrl(fun) + query;
    }
}
