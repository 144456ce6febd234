// Stand-in for the CSJ (Pangle) SDK: what its ad objects share (request data, download ads, the views the SDK draws).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract class StubAd {
    final AdSlot slot;
    private final Map<String, Object> mediaExtra = new HashMap<>();
    TTAppDownloadListener downloadListener;

    StubAd(AdSlot slot) {
        this.slot = slot;
        mediaExtra.put("request_id", UUID.randomUUID().toString());
        mediaExtra.put("bid_adm", slot.getBidAdm());
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Ads of an even code id open an app download when clicked, the others a landing page. */
    public int getInteractionType() {
        String id = slot.getCodeId();
        return (id.charAt(id.length() - 1) - '0') % 2 == 0 ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public String getTitle() {
        return "CSJ ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "CSJ ad of position " + slot.getCodeId();
    }

    /** A click on a download ad downloads its app: the listener hears the download run and finish. */
    void clicked() {
        if (getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD || downloadListener == null) return;
        String file = slot.getCodeId() + ".apk";
        long total = 1024 * 1024;
        downloadListener.onDownloadActive(total, total / 2, file, getTitle());
        downloadListener.onDownloadFinished(total, file, getTitle());
    }

    /** The ad's view: its title (a click on it is a click on the ad) and a close/skip button. */
    static LinearLayout card(Context context, String title, String closeText, Runnable onClick, Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setOnClickListener(v -> onClick.run());
        layout.addView(titleView);
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close);
        return layout;
    }

    /** Shows a full-screen ad page; onDismiss runs when it goes away. */
    static Dialog page(Activity activity, View content, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
