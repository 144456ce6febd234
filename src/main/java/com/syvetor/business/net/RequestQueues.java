/*
 * Hands out shared Volley request queues that send through OkHttp with the Stetho network
 * interceptor. Three lazily created queues are guarded by the class lock, while createQueue builds
 * a fresh, already started queue with a disk cache and a chosen dispatcher count on every call.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.DiskBasedCache;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.AppConfig;
import unnamed.OkHttpStack;

public class RequestQueues {
    private static RequestQueue defaultQueue;
    private static RequestQueue lowCpuQueue;
    private static RequestQueue highCpuQueue;

    private RequestQueues() {
    }

    /**
     * Volley.newRequestQueue starts the queue itself; this queue never gets the debug interceptor
     * that createQueue adds.
     */
    public synchronized static RequestQueue getDefaultQueue(Context context) {
        if (defaultQueue == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            defaultQueue = Volley.newRequestQueue(context, new OkHttpStack(client));
        }
        return defaultQueue;
    }

    public synchronized static RequestQueue getHighCpuQueue(Context context) {
        // Example: 8 cores give max(6, 7) = 7 threads and 4 cores give 6; the count is read on
        // each call but only used the first time.
        int processors = Runtime.getRuntime().availableProcessors();
        if (highCpuQueue == null) {
            highCpuQueue = createQueue(context, Math.max(6, processors - 1));
        }
        return highCpuQueue;
    }

    public synchronized static RequestQueue getLowCpuQueue() {
        int processors = Runtime.getRuntime().availableProcessors();
        if (lowCpuQueue == null) {
            // Example: 8 cores give min(4, 7) = 4, 2 cores give 1, and a single core gives max(1,
            // 0) = 1.
            lowCpuQueue = createQueue(AppDialogHelper.getApplication(), Math.min(4, Math.max(1, processors - 1)));
        }
        return lowCpuQueue;
    }

    /**
     * Each call builds and starts a new queue; sharing comes only through the cached getters
     * above.
     */
    public static RequestQueue createQueue(Context context, int minSize) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor());
        if (AppConfig.isDebug()) {
            builder.addInterceptor(InterceptorProvider.getInstance(context.getApplicationContext()).getInterceptor());
        }
        OkHttpClient client = builder.build();
        OkHttpStack stack = new OkHttpStack(client);
        com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack);
        // minSize becomes the number of network dispatcher threads, and responses are delivered
        // one at a time on AsyncTask's serial executor, off the main thread, instead of through
        // Volley's usual main-thread delivery.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, minSize, new com.android.volley.ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // Started here, so callers can add requests straight away.
        queue.start();
        return queue;
    }
}
