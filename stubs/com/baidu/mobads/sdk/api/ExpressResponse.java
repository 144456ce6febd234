// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.ExpressResponse: a template-rendered feed ad whose view the SDK draws.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExpressResponse extends BdAdBase {
    private final Context context;
    private ExpressInteractionListener listener;
    private Activity interactionActivity;
    private View expressAdView;

    ExpressResponse(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public void setInteractionListener(ExpressInteractionListener l) {
        listener = l;
    }

    public int getStyleType() {
        return 0;
    }

    public boolean isAdAvailable() {
        return expressAdView != null;
    }

    public void bindInteractionActivity(Activity activity) {
        interactionActivity = activity;
    }

    public Activity getInteractionActivity() {
        return interactionActivity;
    }

    /** Draws the ad view, then reports the render result; the view is exposed when it reaches a window. */
    public void render() {
        MAIN.post(() -> {
            // The view is a plain TextView of the ad title, built here instead of the template the
            // SDK renders from served material, and render success always reports a width and
            // height of 0.
            TextView view = new TextView(context);
            view.setText(title());
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean exposed;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed && listener != null) {
                        exposed = true;
                        listener.onAdExposed();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            expressAdView = view;
            if (listener != null) listener.onAdRenderSuccess(view, 0f, 0f);
        });
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
