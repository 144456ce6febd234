// Stand-in for the ad SDK's helper that frees an ad once its view leaves the screen (com.telmeno ad core):
// when the ad view is detached from its window (or the container is), onDetach runs, once.
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

public final class ViewDetachHelper {
    private ViewDetachHelper() {
    }

    public static void register(ViewGroup container, View adView, Runnable onDetach) {
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            private boolean done;

            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!done) {
                    done = true;
                    container.removeOnAttachStateChangeListener(this);
                    adView.removeOnAttachStateChangeListener(this);
                    onDetach.run();
                }
            }
        };
        container.addOnAttachStateChangeListener(listener);
        adView.addOnAttachStateChangeListener(listener);
    }
}
