// Part of the Kuaishou SDK stand-in (com.kwad.sdk.api): what every served ad shares (its template, eCPM, a view
// that reports its first exposure and each click, and a full-screen player for the video formats).
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

abstract class KsAdBase {
    private final AdTemplate adTemplate;
    protected boolean videoSoundEnable = true;

    KsAdBase(AdTemplate template) {
        adTemplate = template;
    }

    AdInfo.AdBaseInfo info() {
        return adTemplate.adInfoList.get(0).adBaseInfo;
    }

    public int getECPM() {
        return info().ecpm;
    }

    /** A view of the ad: onShow runs once, when it first reaches a window; onClick on each tap. */
    TextView adView(Context context, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(info().productName + "\n" + info().adDescription);
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    interface PlayerEvents {
        void onStart();

        void onClick();

        void onSkip(long playedMs);

        void onEnd();

        void onDismiss();
    }

    /** Plays the ad's video full screen over the activity: a tap is a click, Skip ends it early, Close dismisses. */
    void play(Activity activity, PlayerEvents events) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText(info().productName + "\n" + info().adDescription);
        Button skip = new Button(activity);
        skip.setText("Skip");
        Button close = new Button(activity);
        close.setText("Close");
        root.addView(video);
        root.addView(skip);
        root.addView(close);
        long start = SystemClock.uptimeMillis();
        boolean[] over = {false};
        Runnable end = () -> {
            if (!over[0]) {
                over[0] = true;
                events.onEnd();
            }
        };
        video.setOnClickListener(v -> events.onClick());
        skip.setOnClickListener(v -> {
            if (!over[0]) {
                over[0] = true;
                KsLoadManager.MAIN.removeCallbacks(end);
                events.onSkip(SystemClock.uptimeMillis() - start);
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            KsLoadManager.MAIN.removeCallbacks(end);
            events.onDismiss();
        });
        dialog.setContentView(root);
        dialog.show();
        events.onStart();
        KsLoadManager.MAIN.postDelayed(end, info().videoDuration);
    }
}
