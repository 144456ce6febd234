/*
 * Splash activity that takes the user through privacy consent, an optional permission screen and
 * device activation, then opens MainActivity. Control passes only through callbacks: onCreate
 * starts the privacy check, onAgreed calls requestPermission, and that either goes straight to
 * handleActivityResult or starts MustCheckPermissionActivity, whose RESULT_OK comes back through
 * onActivityResult. handleActivityResult either navigates at once or waits for the activation
 * callback. On success it handles the stored ecpm value before navigating. On failure it shows a
 * dialog that relaunches the app. The scheme field carries the deep-link target from the launch
 * intent to MainActivity.
 */
package com.syvetor.vipgift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.statistics.VersionSyncer;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.ExtendedAppInitializer;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdSdk;

import java.util.Objects;

import unnamed.AdRewardManager;
import unnamed.HandlerUtil;
import unnamed.ServiceRouter;
import unnamed.SessionManager;

/**
 * 启动引导页，负责初始化权限、隐私政策以及设备激活。
 */
public class LaunchActivity extends BaseActivity {
    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Request code that onActivityResult matches to recognise the return from
     * MustCheckPermissionActivity.
     */
    private static final int REQUEST_PERMISSTION = 1;
    /**
     * Not private, because the generated ARouter injector writes it directly; onCreate later
     * overwrites it with the parsed push or deep-link target.
     */
    protected String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another task root already exists and the intent's category and action both match
        // the decoded constants, the activity closes before doing any launch work.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(StringDecoder.decode(new byte[]{}, new byte[]{})) && Objects.equals(action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                finish();
                return;
            }
        }
        AdSdk.recordLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scheme = PushIntentParser.getInstance().extractTargetUrl(getIntent());
        // Every later step runs from the privacy callback, so nothing after this line waits for
        // consent.
        checkPrivacyAgreement();
    }

    /**
     * 隐私政策检测和权限申请
     */
    private void checkPrivacyAgreement() {
        // onAgreed keeps a fixed order: notify the application proxy, report the launch, start the
        // version check, and only then ask for permissions.
        AdSdk.checkPrivacyAgreement(this, new com.telmeno.core.privacyAgreement.PrivacyAgreementCallback() {
            @Override
            public void onAgreed() {
                VipgiftApplication.vipgiftApplication.getApplicationProxy().onUserAgreed();
                StatisticsReporter.reportLaunch();
                VersionSyncer.INSTANCE.checkVersion(-4);
                requestPermission();
            }

            @Override
            public void onActionRecord(int type) {
                // Only types 0, 1 and 2 are forwarded unchanged; any other type is ignored.
                switch (type) {
                    case 0:
                        upLoadActionRecord(0);
                        break;
                    case 1:
                        upLoadActionRecord(1);
                        break;
                    case 2:
                        upLoadActionRecord(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        if (!isNatureChannel()) {//投放渠道
            LogUtils.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
        } else {
            // The checks run in order of precedence: a no-permission channel continues straight
            // away; next, the skip list applies unless the forced-check flag is set; otherwise
            // MustCheckPermissionActivity decides whether the screen is needed.
            if (ChannelUtils.isNoPermissionChannel(this)) {
                handleActivityResult();
                return;
            }
            if (!AppPrefs.getInstance().isForcePermissionCheck() && skipPermission()) {
                LogUtils.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleActivityResult();
                return;
            }
            LogUtils.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (MustCheckPermissionActivity.needRequestPermission(this)) {
                // The flow continues only in onActivityResult, and only on RESULT_OK; any other
                // result code leads to no further action here.
                startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSTION);
            } else {
                LogUtils.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleActivityResult();
            }
        }
    }

    /**
     * Returns true if any of the three ChannelUtils channel checks matches.
     */
    private boolean skipPermission() {
        if (ChannelUtils.isYingyongbaoChannel(this)) {
            return true;
        }
        if (ChannelUtils.isVivoChannel(this)) {
            return true;
        }
        if (ChannelUtils.isGooglePlayChannel(this)) {
            return true;
        }
        return false;
    }

    /**
     * The target is passed only when it is non-empty. finish() runs after startActivity, so
     * pressing back from the main screen does not return to the splash.
     */
    private void gotoMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(scheme)) {
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), scheme);
        }
        startActivity(mainIntent);
        finish();
    }

    private void upLoadActionRecord(int type) {
        ServiceRouter.getInstance().getMainService().recordPrivacyAction(type);
    }

    private void handleActivityResult() {
        // A device that is already activated and needs no refresh still starts activation, but
        // with no callback, and goes to the main screen without waiting for the result.
        if (AppPrefs.getInstance().isActivated() && !AppPrefs.getInstance().isActivateRefreshNeeded()) {
            LogUtils.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceActivate(null);
            gotoMainActivity();
            return;
        }
        // Otherwise navigation waits for activation: success leads to gotoMainActivity, and
        // failure only shows the dialog.
        deviceActivate(new ActivateCallback() {
            @Override
            public void onSuccess() {
                if (!AppPrefs.getInstance().isEcpmUploaded()) {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // upLoadEcpm can block for about five seconds, so it runs in the background.
                    // The gotoMainActivity call below does not wait for it.
                    HandlerUtil.runInBackground(() -> upLoadEcpm());
                } else {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
                    sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    sharedPrefs.commit2();
                    AdRewardManager.getInstance().postRewardEvent(false);
                }
                gotoMainActivity();
            }

            @Override
            public void onFail() {
                // Failure is moved explicitly to the main thread before the dialog is built,
                // because the callback's thread is decided by AdSdk.
                HandlerUtil.runOnMainThread(() -> showLaunchFailDialog());
            }

            private void showLaunchFailDialog() {
                LaunchAppFailDialog launchAppFailDialog = new LaunchAppFailDialog(LaunchActivity.this, () -> AppUtils.relaunchApp(true));
                // The dialog is not shown once the activity is finishing; its only action
                // relaunches the whole app.
                if (!LaunchActivity.this.isFinishing()) {
                    launchAppFailDialog.show();
                }
            }
        });
    }

    /**
     * 设备激活
     *
     * @param callback 激活结果回调，可为空
     */
    private void deviceActivate(final ActivateCallback callback) {
        // Only WRITE_EXTERNAL_STORAGE is checked; the result is sent to AdSdk as 1 when granted
        // and 2 when not.
        boolean isAllPermissions = permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        int hasPermissions = isAllPermissions ? 1 : 2;
        LogUtils.info(TAG, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(hasPermissions == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        ExtendedAppInitializer applicationProxy = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        if (applicationProxy != null) {
            // The channel is refreshed before activation starts, so the request uses the current
            // value.
            applicationProxy.refreshChannel();
        }
        AdSdk.deviceActivate(hasPermissions, (com.telmeno.core.deviceActivate.DeviceActivateCallback) activateBean -> {
            // Only code 200 counts as success. The channel, nature flag and attribution count are
            // stored before onSuccess runs, so the callback and later steps see the new values.
            if (activateBean.code == 200) {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activateBean.isNature() + StringDecoder.decode(new byte[]{}, new byte[]{}) + activateBean.activityChannel + StringDecoder.decode(new byte[]{}, new byte[]{}) + activateBean.attributionCount);
                ServiceRouter.getInstance().getAccountService().setActivityChannel(activateBean.activityChannel);
                AppPrefs.getInstance().setNatureChannel(activateBean.isNature());
                AppPrefs.getInstance().setAttributionCount(activateBean.attributionCount);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        // This runs right after the activation request is sent, without waiting for its callback,
        // and reads the flag from DeviceActivateManager rather than from AppPrefs.
        if (isNatureChannel()) {
            SessionManager.getInstance().start();
        }
    }

    /**
     * Waits for an ecpm value that other code writes into the secondary prefs. It loads a reward
     * ad with that value, or sets a flag when the value is empty or equals the decoded sentinel.
     * It then finishes or dismisses the reward.
     */
    private void upLoadEcpm() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        String ecpm = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        int i = 0;
        // 最多轮询 100 次，每次间隔 50ms
        while (TextUtils.isEmpty(ecpm) && i < 100) {
            try {
                Thread.sleep(50);
                ecpm = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                sharedPrefs.commit2();
                AdRewardManager.getInstance().finishReward(false, false);
            }
        }
        // Example: if the value appears on the third poll and differs from the sentinel,
        // loadRewardAd is called here and finishReward(true, false) below.
        if (TextUtils.isEmpty(ecpm) || ecpm.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            sharedPrefs.commit2();
        } else {
            AdRewardManager.getInstance().loadRewardAd(ecpm);
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
        }
        // An empty value ends in onRewardDismissed. The sentinel value ends in finishReward(false,
        // false).
        if (!TextUtils.isEmpty(ecpm)) {
            AdRewardManager.getInstance().finishReward(!ecpm.equals(StringDecoder.decode(new byte[]{}, new byte[]{})), false);
        } else {
            AdRewardManager.getInstance().onRewardDismissed();
        }
    }

    private boolean isNatureChannel() {
        // Reads the flag kept by DeviceActivateManager, not the copy stored in AppPrefs.
        return com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().isNatureChannel();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) turns off the exit animation every time this activity
        // finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSTION && Activity.RESULT_OK == resultCode) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The report is sent after super.onBackPressed, which has normally already started
        // finishing the activity.
        StatisticsReporter.reportFeedback(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
