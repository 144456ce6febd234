/*
 * Holds one process-wide OkHttp interceptor that times each call and logs its method, URL, status
 * code and elapsed milliseconds under the HttpTrace tag. getInstance creates the holder once under
 * the class lock, and getInterceptor returns that same interceptor object on every call.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp interceptor that debug builds add to the request queues: logs each call's method, URL, status and time.
 */
public class InterceptorProvider {
    private static final String TAG = "HttpTrace";
    private static InterceptorProvider instance;

    private final Interceptor interceptor = chain -> {
        Request request = chain.request();
        // The clock starts before proceed, so the logged time covers everything downstream of this
        // interceptor.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The nanosecond difference is divided by 1,000,000 with truncation, so 2,900,000 ns logs
        // as 2 ms.
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    };

    private InterceptorProvider(Context context) {
    }

    public static synchronized InterceptorProvider getInstance(Context context) {
        if (instance == null) {
            instance = new InterceptorProvider(context);
        }
        return instance;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
