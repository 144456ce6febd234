// Stands in for the ad SDK's (com.telmeno.core, not served) Volley queue holder.
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class NetRequestQueue {
    private static NetRequestQueue instance;
    private final RequestQueue queue;

    private NetRequestQueue(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized NetRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NetRequestQueue(context);
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return queue.add(request);
    }
}
