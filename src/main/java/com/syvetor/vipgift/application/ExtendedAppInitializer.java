/*
 * Completes application start-up on top of BaseAppInitializer. initSdk starts crash reporting and
 * runs the base stage, then sets up routing, display, analytics, push, a notification channel,
 * preferences and the ad SDK, in that order. Full Umeng, share, Sensors tracking and crash-time
 * user data come from initUmeng. initUmeng runs either straight from initSdk in the VIP-only
 * unused state or later from onUserAgreed, which skips it once sdkStarted is set. The ad SDK
 * config is built by buildAdConfig and cached in a static field shared by initAdSdk,
 * initSensorsTrack and refreshChannel.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.crashreport.CrashReporter;
import com.syvetor.business.download.update.DownloadNotificationFactory;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.DeviceChecker;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.AppConfig;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.i;
import com.telmeno.core.adcore.core.j;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.AppConstants2;
import unnamed.ChannelReader;
import unnamed.DebugFlags;
import unnamed.LoginManager;
import unnamed.MainThread;
import unnamed.NotificationHelper;
import unnamed.ServiceRouter;

public class ExtendedAppInitializer extends BaseAppInitializer {

    /**
     * buildAdConfig fills this lazily, and it is reused until refreshChannel clears it. Being
     * static, the cache is shared by every instance.
     */
    private static i adConfig;
    private final boolean debugMode = false;
    /**
     * This guards initUmeng and is set before initUmeng runs in either path. A second onUserAgreed
     * call, or one after the VIP-only path, therefore returns without repeating the setup.
     */
    private boolean sdkStarted = false;

    public ExtendedAppInitializer(Application application) {
        super(application);
    }

    @Override
    public void initSdk() {
        // Crash reporting starts before anything else, ahead even of the base Umeng
        // pre-initialisation.
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.start();
        super.initSdk();

        initRouter();

        ServiceRouter.getInstance().getMainService().refresh();

        DisplayUtils.init(application);
        //神策
        SensorsAnalyticsHelper.initAnalytics(application);
        //Push
        ServiceRouter.getInstance().getPushService().init(application);
        NotificationHelper.getInstance(application).ensureChannel(DownloadNotificationFactory.createTask(), true, true);

        MainThread.post(() -> {
            SharedPrefs.init();
        });

        AppPrefs.getInstance().initFirstRunState();

        // The ad SDK is set up on every start before the branch, whereas Umeng only starts here in
        // the VIP-only case.
        initAdSdk();

        // In the VIP-only, not-yet-used state, the SDKs start at once and sdkStarted is set first,
        // so a later onUserAgreed does nothing. Otherwise Umeng waits for onUserAgreed, and only
        // the WebView cache is set up now.
        if (AppPrefs.getInstance().isVipOnlyAndNotUsed()) {
            sdkStarted = true;
            initUmeng();
            initWebViewCache();
        } else {
            initWebViewCache();
        }
    }

    private void initWebViewCache() {
        // Both the cache and storage directories sit under the app cache directory, named by
        // decoded strings.
        String cacheDirPath = StringDecoder.decode(new byte[] {}, new byte[] {});
        String cacheNameStoreKey = StringDecoder.decode(new byte[] {}, new byte[] {});
        MyWebViewCacheInterceptor.Builder builder = new MyWebViewCacheInterceptor.Builder(application);
        // 100 * 1024 * 1024 gives 104,857,600 bytes, a 100 MB cap. The age and entry limits are
        // both 20, and the cache type is FORCE.
        builder.setCacheDir(new File(application.getCacheDir(), cacheDirPath))
                .setStorageDir(new File(application.getCacheDir(), cacheNameStoreKey))
                .setMaxCacheSize(100 * 1024 * 1024)
                .setMaxAge(20)
                .setMaxEntries(20)
                .setCacheType(CacheType.FORCE);

        ren.yale.android.cachewebviewlib.config.CacheExtensionConfig cacheConfig = new ren.yale.android.cachewebviewlib.config.CacheExtensionConfig();
        // Two extra extensions, given as decoded strings, are added to the extension config before
        // it is attached to the builder.
        cacheConfig.addExtension(StringDecoder.decode(new byte[] {}, new byte[] {}));
        cacheConfig.addExtension(StringDecoder.decode(new byte[] {}, new byte[] {}));
        builder.setCacheConfig(cacheConfig);
        builder.setDebug(DebugFlags.isDebugMode());
        // The manager receives the configured builder itself, not a built interceptor.
        WebViewCacheManager.getInstance().init(builder);
    }

    /**
     * This is static and bound to AppDialogHelper.getApplication(), so it runs without an
     * instance. It applies a share config with user-info authorisation enabled, then sets the
     * WeChat keys, WeChat file provider, QQ Zone keys and Sina Weibo keys from AppConstants2.
     */
    public static void initShareSdk() {
        UMShareAPI.get(AppDialogHelper.getApplication());
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(AppDialogHelper.getApplication()).setShareConfig(config);
        PlatformConfig.setWeixin(AppConstants2.wxAppId, AppConstants2.wxAppSecret);
        PlatformConfig.setWXFileProvider(StringDecoder.decode(new byte[] {}, new byte[] {}));
        PlatformConfig.setQQZone(AppConstants2.qqAppId, AppConstants2.qqAppKey);
        PlatformConfig.setSinaWeibo(AppConstants2.sinaAppKey, AppConstants2.sinaAppSecret, AppConstants2.sinaRedirectUrl);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    private void initUmeng() {
        MainThread.run(() -> {
            initShareSdk();
        });

        initSensorsTrack();

        String appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String channel = String.valueOf(ChannelReader.getChannel(AppDialogHelper.getApplication()));
        // Full Umeng init uses the same metadata app key and channel source as preInit in
        // BaseAppInitializer, plus the phone device type and the push secret.
        UMConfigure.init(AppDialogHelper.getApplication(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, AppConstants2.umengPushSecret);
        String applyMark = Integer.toString(AppUtils2.getVersionCode(AppDialogHelper.getApplication(), AppDialogHelper.getApplication().getPackageName()));
        String localVersion = AppUtils2.getVersionName(AppDialogHelper.getApplication(), AppDialogHelper.getApplication().getPackageName());
        // In debug mode the value comes from a stored preference, otherwise from
        // AppConstants2.versionCode; for example, a release build with versionCode 120 reports
        // "120".
        String userId = Integer.toString(DebugFlags.isDebugMode() ? AppPrefs.getInstance().getStoredIntValue() : AppConstants2.versionCode);
        UMCrash.setAppVersion(localVersion, userId, applyMark);
        // The callback captures userId, so each crash report gets a decoded prefix followed by
        // that same value.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[] {}, new byte[] {}) + userId;
            }
        });
        String token = ServiceRouter.getInstance().getAccountService().getToken();
        // A stored login is restored only when a token exists and the stored date has not expired;
        // refresh below runs either way.
        if (!TextUtils.isEmpty(token) && !AppPrefs.getInstance().isDateExpired()) {
            ServiceRouter.getInstance().getMainService().restoreLogin();
        }
        ServiceRouter.getInstance().getMainService().refresh();
        initCrashReport();
    }

    /**
     * Runs the deferred setup once per instance. It records the flag in AppPrefs and runs
     * initUmeng, then enables Sensors data collection and identifies the user by
     * AppConstants2.sensorsIdPrefix, a decoded string and the device id.
     */
    public void onUserAgreed() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        AppPrefs.getInstance().markFlagTrue();
        initUmeng();

        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(AppConstants2.sensorsIdPrefix + StringDecoder.decode(new byte[] {}, new byte[] {}) + RequestParams.getDeviceId(AppDialogHelper.getApplication()));
    }

    /** Hands the ad SDK the channel as it stands now (before device activation). */
    public void refreshChannel() {
        // Clearing the static cache forces buildAdConfig to re-read every value, including the
        // current channel, the device checks and the server mode.
        adConfig = null;
        j.a(application, buildAdConfig());
    }

    /**
     * This uses the same cached config instance that initSensorsTrack later passes again; j.a
     * receives true here but false from initSensorsTrack.
     */
    private void initAdSdk() {
        j.a(application, true);
        j.b(application, buildAdConfig());
        if (DebugFlags.isDebugMode()) {
            j.i(RequestParams.getDeviceId(application));
        }
    }


    /**
     * Being static, it relies on AppDialogHelper.getApplication() instead of the instance's
     * application field.
     */
    private static void initSensorsTrack() {
        String channel = ServiceRouter.getInstance().getAccountService().getChannel();
        // The account service channel takes precedence; ChannelReader is a fallback only when that
        // channel is null or empty.
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getChannel(AppDialogHelper.getApplication());
        }

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[] {}, new byte[] {}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[] {}, new byte[] {}), object);
        } catch (Exception e) {
            // A failure while building or tracking the event is printed and does not stop the ad
            // calls below.
            e.printStackTrace();
        }
        j.a(AppDialogHelper.getApplication(), false);
        j.a(AppDialogHelper.getApplication(), buildAdConfig());
        AppPrefs.getInstance().setHandler(new ADSdkPageLaunchChecker());
    }

    /**
     * Builds the config on the first call and returns the cached instance afterwards, so every
     * value read below stays fixed until refreshChannel resets the cache. The environment argument
     * maps a test server to 0, a pre-release server to 2 and any other to 1, with the test check
     * winning if both are true.
     */
    private static i buildAdConfig() {
        if (adConfig == null) {
            // The builder also receives onAdInit and getAdExtraInfo as callbacks, and
            // AdStatistics, MainActivity and ADSdkPageLaunchChecker as classes. DeviceChecker's
            // abnormal state is passed as 1 and its normal state as 0.
            adConfig = i.K()
                    .a(DebugFlags.isDebugMode())
                    .a(RequestParams.isTestServer() ? 0 : (RequestParams.isPreServer() ? 2 : 1))
                    .a(AppConstants2.keyM)
                    .b(AppConstants2.keyX)
                    .c(AppConstants2.keyY)
                    .d(AppConstants2.keyY)
                    .Q(AppConstants2.keyZ)
                    .aj(StringDecoder.decode(new byte[] {}, new byte[] {}))
                    .m(StringDecoder.decode(new byte[] {}, new byte[] {}))
                    .p(ChannelReader.getChannel(AppDialogHelper.getApplication()))
                    .u(StringDecoder.decode(new byte[] {}, new byte[] {}))
                    .b(100)
                    .c(RequestParams.getConfigId())
                    .s(AppDialogHelper.getApplication().getResources().getString(R.string.app_name))
                    .r("")
                    .a((j.a) () -> onAdInit())
                    .g(AppConstants2.keyBB)
                    .h(AppConstants2.keyCC)
                    .v(AppConstants2.wxAppId)
                    .a((com.telmeno.core.adcore.core.c) () -> getAdExtraInfo())
                    .a((com.telmeno.core.adcore.core.b) null)
                    .ai(AppDialogHelper.getApplication().getResources().getString(R.string.app_name))
                    .j(false)
                    .G(AppConstants2.keyMM)
                    .A(AppConstants2.keyTT)
                    .B(AppConstants2.keyUU)
                    .H(AppConstants2.keyVV)
                    .j(AppConstants2.keyWW)
                    .k(AppConstants2.keyXX)
                    .l(AppConstants2.keyYY)
                    .K(AppConstants2.keyZZ)
                    .L(AppConstants2.keyAA)
                    .M(AppConstants2.keyAB)
                    .P(AppConstants2.keyAC)
                    .O(AppConstants2.keyAD)
                    .ah(AppConstants2.keyAE)
                    .ag(AppConstants2.keyAF)
                    .C(AppConstants2.keyAG)
                    .f(AppConstants2.keyII)
                    .S(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[] {}, new byte[] {})))
                    .T(AppConstants2.umengPushSecret)
                    .t(StringDecoder.decode(new byte[] {}, new byte[] {}))
                    .L(AppConstants2.keyAA)
                    .M(AppConstants2.keyAB)
                    .c(MainActivity.class)
                    .d(ADSdkPageLaunchChecker.class)
                    .z(StringDecoder.decode(new byte[] {}, new byte[] {}))
                    .k(DebugFlags.isDebugMode())
                    .b(true)
                    .a(AdStatistics.class)
                    .m(DeviceChecker.getCheckResult())
                    .f(DeviceChecker.isAbnormal() ? 1 : 0)
                    .g(0)
                    .b(DeviceChecker.getCheckState())
                    .a(new NatureChannelChecker())
                    .Z(ChannelUtils.getChannelInfo(AppDialogHelper.getApplication()))
                    .a(ChannelUtils.getChannelFlag())
                    .Y(ChannelUtils.getChannelType())
                    .a();
        }
        return adConfig;
    }

    /**
     * Registered in buildAdConfig as a j.a lambda, this starts a WeChat login through LoginManager
     * with a decoded argument and a null third argument.
     */
    private static void onAdInit() {
        LoginManager.getInstance().loginWithWeChat(StringDecoder.decode(new byte[] {}, new byte[] {}), AppDialogHelper.getApplication(), null);
    }

    /**
     * The registered lambda calls this each time rather than caching its result, so the device
     * info follows the current state of the activation check.
     */
    private static JSONObject getAdExtraInfo() {
        return RequestParams.buildDeviceInfoFull(AppDialogHelper.getApplication(), false, !com.telmeno.core.deviceActivate.f.a().c());
    }


    /**
     * The only effect is push registration, which happens only when the package's meta-data yields
     * a non-empty string under a decoded key.
     */
    private void initCrashReport() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup failure is printed and ends the method with no registration.
        if(null == appInfo) return;

        String channel = appInfo.metaData.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.isEmpty(channel)) {
            ServiceRouter.getInstance().getPushService().register(AppDialogHelper.getApplication());
        }
    }
}
