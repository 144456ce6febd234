package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the app's server clients: the application context, the request queue and the client's endpoint.
 */
public abstract class BaseNetClient {
    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseNetClient(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = RequestQueues.getDefaultQueue(this.context);
    }

    /** The client's path on the server. */
    protected abstract String getEndpoint();

    protected String getServicePath() {
        return getEndpoint();
    }
}
