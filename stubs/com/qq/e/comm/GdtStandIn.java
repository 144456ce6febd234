// Stand-in for the Tencent GDT ad SDK's ad server side (com.qq.e), not a class of the SDK: it decides, from the
// request, whether a placement fills and at what price, makes the ad, shows full-screen ads as a layer over the
// activity and records what the SDK was told (loads, shows, win / loss notices) so a run or a test can read it.
// Every placement fills unless set to no-fill; its price is what was set, else 100 cents (ECPM).
package com.qq.e.comm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GdtStandIn {
    /** How long a video ad plays before it counts as watched. */
    public static final long VIDEO_MS = 5000;
    public static final int NO_AD = 5004;

    private static final Set<String> NO_FILL = new HashSet<>();
    private static final Set<String> VIDEO = new HashSet<>();
    private static final Map<String, Integer> PRICES = new HashMap<>();
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GdtStandIn() {
    }

    /** One ad as the server hands it out. */
    public static final class Ad {
        public final String placementId;
        public final String token;
        public final String requestId = UUID.randomUUID().toString();
        public final int ecpm;
        public final boolean video;
        public final String title;
        public final String desc;

        Ad(String placementId, String token, int ecpm, boolean video) {
            this.placementId = placementId;
            this.token = token;
            this.ecpm = ecpm;
            this.video = video;
            this.title = "GDT ad " + placementId;
            this.desc = (video ? "video" : "image") + " ad, ecpm " + ecpm;
        }

        public Map<String, Object> extraInfo() {
            Map<String, Object> m = new HashMap<>();
            m.put("request_id", requestId);
            return m;
        }
    }

    public static synchronized void setNoFill(String placementId, boolean noFill) {
        if (noFill) {
            NO_FILL.add(placementId);
        } else {
            NO_FILL.remove(placementId);
        }
    }

    public static synchronized void setPrice(String placementId, int cents) {
        PRICES.put(placementId, cents);
    }

    public static synchronized void setVideo(String placementId, boolean video) {
        if (video) {
            VIDEO.add(placementId);
        } else {
            VIDEO.remove(placementId);
        }
    }

    public static synchronized void reset() {
        NO_FILL.clear();
        VIDEO.clear();
        PRICES.clear();
        EVENTS.clear();
    }

    /** The ad for a request, or null when the placement has none (or no id). */
    public static synchronized Ad fill(String placementId, String token) {
        record("load:" + placementId + (token != null && !token.isEmpty() ? ":token" : ""));
        if (placementId == null || placementId.isEmpty() || NO_FILL.contains(placementId)) {
            return null;
        }
        Integer price = PRICES.get(placementId);
        return new Ad(placementId, token, price != null ? price : 100, VIDEO.contains(placementId));
    }

    public static void record(String event) {
        EVENTS.add(event);
    }

    public static List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** A full-screen layer over the activity: the ad's title (a click on it is an ad click) and a close button. */
    public static FrameLayout showLayer(Activity activity, Ad ad, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ad.title);
        title.setOnClickListener(v -> onClick.run());
        TextView desc = new TextView(activity);
        desc.setText(ad.desc);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(layer);
            onClose.run();
        });
        box.addView(title);
        box.addView(desc);
        box.addView(close);
        layer.addView(box);
        layer.setClickable(true);
        content.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        return layer;
    }

    /** A small view of the ad (banner, express, splash): its title is clickable. */
    public static TextView titleView(android.content.Context context, Ad ad, View.OnClickListener onClick) {
        TextView title = new TextView(context);
        title.setText(ad.title);
        title.setOnClickListener(onClick);
        return title;
    }
}
