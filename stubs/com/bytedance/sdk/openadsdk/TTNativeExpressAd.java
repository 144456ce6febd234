// Stand-in for the CSJ (Pangle) SDK's TTNativeExpressAd: an ad the SDK renders into a view (banner, feed, draw,
// interstitial). render() fails when the slot asks for no width; the view reports its show when it is attached,
// its clicks, and the dislike button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd extends StubAd {
    private final Context context;
    private final String kind;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;
    private boolean shown;

    TTNativeExpressAd(AdSlot slot, Context context, String kind) {
        super(slot);
        this.context = context;
        this.kind = kind;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, while the SDK shows its dislike dialog over that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /**
     * The setting is dropped here, while the SDK applies it to the ad's video playback.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getExpressAdView() {
        if (view == null) {
            view = card(context, getTitle() + " (" + kind + ")", "x", () -> {
                if (listener != null) listener.onAdClicked(view, getInteractionType());
                clicked();
            }, () -> {
                // The close button reports a fixed first choice at once, with no dislike dialog
                // for the user to pick from as the SDK shows.
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "not interested", false);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow(v, getInteractionType());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void render() {
        View v = getExpressAdView();
        post(() -> {
            if (listener == null) return;
            float width = slot.getExpressViewAcceptedWidth();
            if (width <= 0) {
                listener.onRenderFail(v, "express view width is 0", 107);
                return;
            }
            float height = slot.getExpressViewAcceptedHeight();
            listener.onRenderSuccess(v, width, height > 0 ? height : width * 9 / 16);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        View v = getExpressAdView();
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        Dialog[] page = new Dialog[1];
        dislike = new TTAdDislike.DislikeInteractionCallback() {
            @Override public void onShow() { }
            @Override public void onSelected(int position, String value, boolean enforce) { page[0].dismiss(); }
            @Override public void onCancel() { }
        };
        page[0] = page(activity, v, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public void destroy() {
        listener = null;
        dislike = null;
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
