/*
 * Activity that shows a crash report passed in its launching intent and lets the user send it or
 * dismiss it. On creation it also cancels the crash notification. Sending starts a
 * CrashReportManager.ReportThread with the crash text and the application context, then closes the
 * activity. Both buttons record their click with the Sensors Data tracker.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    String crashInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_crash);
        crashInfo = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // finish() only schedules closing, so onCreate keeps running when the extra is missing:
        // the buttons are still wired and the notification is still cancelled.
        if (null == crashInfo) {
            this.finish();
        }
        //绑定事件
        Button btnSure = ((Button) this.findViewById(R.id.sure_report));
        Button btnCancel = ((Button) this.findViewById(R.id.cancel_report));
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelNotification();
    }

    protected void cancelNotification() {
        // Cancels by the fixed id in CrashReportConstants, so this must match the id used when the
        // notification was posted.
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.cancel(CrashReportConstants.notificationId);
    }

    /**
     * ReportThread is an inner class, so it is created through the manager instance. Any setup
     * exception is logged and the activity still finishes. The application context is passed so
     * the thread does not hold this activity.
     */
    private void sendReport() {
        try {
            CrashReportManager crashProvider = CrashReportManager.getInstance();
            CrashReportManager.ReportThread mAt = crashProvider.new ReportThread();
            mAt.setCrashInfo(crashInfo);
            mAt.setContext(getApplicationContext());
            mAt.start();
        } catch (Exception e) {
            CrashLog.error(logTag, "", e);
        }
        this.finish();
    }

    private void closeDialog() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        crashInfo = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards new intents to the push tracking helper; crashInfo is not refreshed from them.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
