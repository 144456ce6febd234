// Part of the Baidu ad SDK stand-in (com.baidu.mobads.sdk.api): what every Baidu ad shares: its place id, eCPM,
// the bidding result the app reports, and a full-screen player for the video formats.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class BdAdBase {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long VIDEO_MILLIS = 15000L;
    final String adPlaceId;
    private String ecpm = "";

    BdAdBase(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /** Asks the ad server; false when the place has no ad. */
    boolean fetch() {
        if (!BaiduAdServer.hasAd(adPlaceId)) return false;
        ecpm = BaiduAdServer.ecpm(adPlaceId);
        return true;
    }

    public String getECPMLevel() {
        return ecpm;
    }

    /** The app won the price comparison with this ad: the win notice goes to the ad server. */
    public void biddingSuccess(String winPrice) {
        BaiduAdServer.notice(adPlaceId, "win:" + winPrice);
    }

    /** The app showed another ad: the loss notice (with its reason) goes to the ad server. */
    public void biddingFail(String reason) {
        BaiduAdServer.notice(adPlaceId, "loss:" + reason);
    }

    String title() {
        return "Baidu ad " + adPlaceId;
    }

    interface PlayerEvents {
        void onStart();

        void onClick();

        void onSkip(float progress);

        void onEnd();

        void onClose(float progress);
    }

    /** Plays over the activity (a tap is a click, Skip ends early, Close closes); without one it plays to the end unseen. */
    void play(Context context, long duration, PlayerEvents events) {
        long start = SystemClock.uptimeMillis();
        boolean[] over = {false};
        Runnable end = () -> {
            if (!over[0]) {
                over[0] = true;
                events.onEnd();
            }
        };
        Activity activity = activity(context);
        if (activity == null) {
            events.onStart();
            MAIN.postDelayed(() -> {
                end.run();
                events.onClose(1f);
            }, duration);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText(title());
        video.setOnClickListener(v -> events.onClick());
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            if (!over[0]) {
                over[0] = true;
                MAIN.removeCallbacks(end);
                events.onSkip(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration));
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(end);
            events.onClose(over[0] ? Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration) : 0f);
        });
        root.addView(video);
        root.addView(skip);
        root.addView(close);
        dialog.setContentView(root);
        dialog.show();
        events.onStart();
        MAIN.postDelayed(end, duration);
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
