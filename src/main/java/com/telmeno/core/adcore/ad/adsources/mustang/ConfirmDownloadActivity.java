/*
 * Shows a confirmation screen for an ad download whose AdPlanDto arrives as a Serializable intent
 * extra under KEY_DATA. Without that extra the screen closes at once. Otherwise it fills a tip
 * text with the plan's app name and waits for a button. Cancel just closes; OK passes the plan to
 * MustangDownloadManager's queue and then closes, and every close skips the transition animation.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.common.CommonAdDownloadInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers must put the AdPlanDto extra under exactly this key, or onCreate closes the screen
     * straight away.
     */
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{111,-1,-61,-16,102,-105,113,-64,79,-102,122,-22,83,-62,124,-83,42,-106}, new byte[]{41,-60});
    private AdPlanDto adPlanDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssdk_activity_mustang_confirm_download);
        Intent intent = getIntent();
        // The layout is already set when this check runs, but finish and return mean no view
        // lookups or listeners happen.
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{64,61,26,2,109,99,13,-81,44,34,124,24,97,107,50,-95,103,117,85},new byte[]{20,99}));}return;
        }
        // The cast needs the extra to be an AdPlanDto; any other Serializable stored under the key
        // throws ClassCastException here.
        adPlanDto = (AdPlanDto) intent.getSerializableExtra(KEY_DATA);
        TextView tipTv = findViewById(R.id.download_tip);
        // The plan's download info supplies the app name used in both text paths below.
        CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
        try { // the hidden pattern may decode to text with stray % conversions
            tipTv.setText(
                String.format(StringDecoder.decode(new byte[]{-58,104,-56,-52,12,78,-99,26,46,1,34,59,-58,-16,88,6,-65,82,-118,-9,108,63,-85,45,28,-8,104,102,-125,-18,55,55,-33,37,97,-120,104,-121,56,101,43,53,-79,-1,9,-92,117,62,-115,35,42,-118,33,-14,11,51,90,37,15,32,80,-29,56,93,28,6,74,23,-63,45,51}, new byte[]{-78,-60}), downloadInfo.getAppName()));
        } catch (java.util.IllegalFormatException e) {
            // The fallback shows only the app name, so a format error still leaves readable text.
            tipTv.setText(downloadInfo.getAppName());
        }
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{64,61,26,2,109,99,13,-81,44,34,124,24,97,107,50,-95,103,117,85},new byte[]{20,99}));}
    }

    /**
     * Passing 0 for both animations removes the exit transition on every close path, including the
     * missing-data exit in onCreate.
     */
    @Override
    public void finish() {
        long startTime = System.currentTimeMillis();
        super.finish();
        overridePendingTransition(0,0);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{64,61,26,2,109,99,13,-81,44,34,124,24,97,107,50,-95,103,117,85},new byte[]{20,99}));}
    }

    @Override
    public void onClick(View v) {
        long startTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            // The plan is handed to the manager before the screen closes, so the activity keeps no
            // download state of its own.
            MustangDownloadManager.getInstance(this).enqueueAdDownload(adPlanDto);
            finish();
        }
        // Reached for every clicked view, including ids other than the two buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{64,61,26,2,109,99,13,-81,44,34,124,24,97,107,50,-95,103,117,85},new byte[]{20,99}));}
    }
}
