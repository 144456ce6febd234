/*
 * Explains and requests storage permission, together with phone-state permission below Android Q
 * when a prefs flag asks for it, and then closes without animation. PermissionHelper runs the
 * checks and system requests and calls back into the package-private handlers here, which report
 * grant state through StatisticsReporter and finish. A denial stores a timestamp in secondary
 * prefs. For the next 24 hours, hasDenied then closes the page at once and makes
 * needRequestPermission return false. Every exit goes through finish, which reports the app going
 * to background and returns RESULT_OK.
 */
package com.syvetor.business.permission;

import android.Manifest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限说明页：请求存储权限，需要时一并请求电话状态权限。
 */
public class MustCheckPermissionActivity extends AppCompatActivity {

    public static void checkPermission() {
        Context context = AppDialogHelper.getApplication();
        // The intent is started from the application context, which has no activity task, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to work.
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the needed permissions are missing and no denial was saved within the last 24
     * hours.
     */
    public static boolean needRequestPermission(Context context) {
        return !hasPermission(context) && !hasDenied();
    }

    /**
     * Checks the same set that onCreate requests: storage alone when isNotNeedImeiPermission is
     * true, otherwise storage and phone state together.
     */
    public static boolean hasPermission(Context context) {
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            return PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A denial within the last day closes the page at once without asking again, and finish
        // still reports background and sets RESULT_OK.
        if (hasDenied()) {
            finish();
        } else {
            setContentView(R.layout.permission_statement);
            TextView desStorage = (TextView) findViewById(R.id.permission_storage);
            SpannableString spanStorage =
                    new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Bolds the first five characters of the decoded text. Math.min keeps the span end
            // inside a shorter string: for example, a 3-character text is bolded from 0 to 3
            // instead of throwing.
            spanStorage.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, spanStorage.length()),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            desStorage.setText(spanStorage);

            TextView desPhoneState = (TextView) findViewById(R.id.permission_phonestate);
            SpannableString spanPhoneState =
                    new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The same clamping applies here with eight characters as the limit.
            spanPhoneState.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, spanPhoneState.length()),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            desPhoneState.setText(spanPhoneState);

            // When phone state is not needed, its description is hidden and
            // requestPhoneStatePermission asks for storage alone. Otherwise
            // requestStoragePermission asks for storage and phone state together.
            if (isNotNeedImeiPermission()) {
                desPhoneState.setVisibility(View.GONE);
                PermissionHelper.requestPhoneStatePermission(this);
                StatisticsReporter.reportPageOpen();
            } else {
                PermissionHelper.requestStoragePermission(this);
                StatisticsReporter.reportPageOpen();
                StatisticsReporter.reportPageClose();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The request code is forwarded to PermissionHelper, which calls the matching handler
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppDialogHelper.getApplication(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppDialogHelper.getApplication(),
                new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * Reached when storage and phone state are both held, whether they were already granted or
     * were granted just now, so both reports are true.
     */
    void checkStorageNeedPermission() {
        StatisticsReporter.reportStateChange(true);
        StatisticsReporter.reportModeChange(true);
        finish();
    }

    /**
     * Reached on the storage-only path when storage is granted, so only the state report is made.
     */
    void checkStorageNotPhoneStateNeedPermission() {
        StatisticsReporter.reportStateChange(true);
        finish();
    }

    /**
     * Saves the denial time first so that hasDenied suppresses this page for a day. It then
     * reports each permission's real current grant, because only one of the two may have been
     * refused.
     */
    void onStorageDenied() {
        saveDenied();
        StatisticsReporter.reportStateChange(hasStoragePermission());
        StatisticsReporter.reportModeChange(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateDenied() {
        saveDenied();
        StatisticsReporter.reportStateChange(false);
        finish();
    }

    /**
     * Both rationale hooks show no explanation and go straight back to the system request through
     * the callback's proceed.
     */
    void onStorageShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onStorageNotPhoneStateShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Unlike the plain denial handlers, this one saves no denial time, so hasDenied does not
     * suppress the page afterwards.
     */
    void onStorageNeverAskAgain() {
        StatisticsReporter.reportStateChange(hasStoragePermission());
        StatisticsReporter.reportModeChange(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateNeverAskAgain() {
        StatisticsReporter.reportStateChange(false);
        finish();
    }

    @Override
    public void finish() {
        StatisticsReporter.reportAppBackground();
        setResult(Activity.RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        SharedPrefs spf = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        spf.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis());
        spf.commitAsync();
    }

    private static boolean hasDenied() {
        SharedPrefs spf = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        long lastDenied = spf.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);

        // The window is 1000*60*60*24 = 86,400,000 ms, which is one day. With nothing stored,
        // lastDenied is 0, the difference is the whole current epoch time, and the result is
        // false.
        return (System.currentTimeMillis() - lastDenied) < (1000 * 60 * 60 * 24);
    }

    // The phone state permission is only requested below Android Q when the config asks for it
    private static boolean isNotNeedImeiPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            result = !AppPrefs.getInstance().checkStateChanged();
        } else {
            result = true;
        }
        // A log entry is written on every call that skips phone state, including each call from
        // hasPermission.
        if(result) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
