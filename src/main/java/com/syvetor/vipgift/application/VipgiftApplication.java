/*
 * Serves as the app's Application object and as the AppListener that other modules query for
 * configuration. onCreate publishes the instance in a static field, registers it with
 * ServiceRouter, registers the network-change receiver, initialises the activity stack, and only
 * then builds and starts the ExtendedAppInitializer. After that, every getter reads a static field
 * of com.syvetor.vipgift.AppConfig. Several pairs of getters return the same field, so one field
 * change reaches both names. getVersionCode asks the package manager and falls back to 0.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.syvetor.business.net.NetWorkChangeBroadcastReceiver;
import com.syvetor.business.router.app.AppListener;
import com.syvetor.vipgift.AppConfig;

import unnamed.ServiceRouter;

/**
 * The app's Application: hands the other modules its keys (AppListener, from {@link AppConfig}) and starts the SDKs.
 */
public class VipgiftApplication extends Application implements AppListener {

    /**
     * Set in onCreate and not cleared anywhere in this class; it is null until the Application's
     * onCreate has run, so code that reads it earlier sees null.
     */
    public static VipgiftApplication vipgiftApplication;

    /**
     * Built and started in onCreate; getApplicationProxy returns null if called before that.
     */
    private ExtendedAppInitializer applicationProxy;

    @Override
    public void onCreate() {
        // super.onCreate runs first. The static instance and the ServiceRouter listener are set
        // before initSdk is called, so the listener is already in place while the SDKs start.
        super.onCreate();
        vipgiftApplication = this;
        ServiceRouter.getInstance().setAppListener(this);
        NetWorkChangeBroadcastReceiver.register(this);
        com.syvetor.business.utils.ActivityStack.getInstance().init(this);
        // The initializer keeps this Application, and initSdk is called once, right after
        // construction.
        applicationProxy = new ExtendedAppInitializer(this);
        applicationProxy.initSdk();
    }

    public ExtendedAppInitializer getApplicationProxy() {
        return applicationProxy;
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public int getVersionCode() {
        // Reads the versionCode of this package. Any failure, such as the package manager throwing
        // NameNotFoundException, yields 0, so callers cannot tell a failed lookup from a real code
        // of 0.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the retry limit from AppConfig unchanged, with no bound check here.
     */
    @Override
    public int getMaxCount() {
        return AppConfig.maxRetryCount;
    }

    /**
     * Each getKey method returns one static AppConfig field, read at call time with no caching or
     * null check, so a null field comes back as null.
     */
    @Override
    public String getKeyB() {
        return AppConfig.channelName;
    }

    @Override
    public String getKeyC() {
        return AppConfig.channelCode;
    }

    @Override
    public String getKeyD() {
        return AppConfig.flavorName;
    }

    @Override
    public String getKeyE() {
        return AppConfig.packageSuffix;
    }

    @Override
    public String getKeyF() {
        return AppConfig.analyticsKey;
    }

    @Override
    public String getKeyG() {
        return AppConfig.adUnitId;
    }

    @Override
    public String getKeyH() {
        return AppConfig.partnerId;
    }

    @Override
    public String getKeyI() {
        return AppConfig.splashAdId;
    }

    @Override
    public String getKeyJ() {
        return AppConfig.productId;
    }

    @Override
    public String getKeyK() {
        return AppConfig.pushAppKey;
    }

    @Override
    public String getKeyL() {
        return AppConfig.loginAppKey;
    }

    @Override
    public String getKeyM() {
        return AppConfig.wechatAppId;
    }

    @Override
    public String getKeyN() {
        return AppConfig.qqAppId;
    }

    @Override
    public String getKeyO() {
        return AppConfig.weiboAppKey;
    }

    @Override
    public String getKeyP() {
        return AppConfig.oaidKey;
    }

    @Override
    public String getKeyX() {
        return AppConfig.shareKeyA;
    }

    @Override
    public String getKeyY() {
        return AppConfig.shareKeyB;
    }

    @Override
    public String getKeyZ() {
        return AppConfig.reserveKey;
    }

    @Override
    public String getKeyBB() {
        return AppConfig.privacyPolicyUrl;
    }

    @Override
    public String getKeyCC() {
        return AppConfig.userAgreementUrl;
    }

    @Override
    public String getKeyDD() {
        return AppConfig.customerServiceId;
    }

    @Override
    public String getKeyEE() {
        return AppConfig.trackerKey;
    }

    @Override
    public String getKeyFF() {
        return AppConfig.reportKey;
    }

    @Override
    public String getKeyGG() {
        return AppConfig.bannerAdId;
    }

    @Override
    public String getKeyHH() {
        return AppConfig.interstitialAdId;
    }

    @Override
    public String getKeyII() {
        return AppConfig.rewardAdId;
    }

    @Override
    public String getKeyJJ() {
        return AppConfig.feedAdId;
    }

    @Override
    public String getKeyKK() {
        return AppConfig.nativeAdId;
    }

    @Override
    public String getKeyLL() {
        return AppConfig.expressAdId;
    }

    @Override
    public String getKeyMM() {
        return AppConfig.drawAdId;
    }

    @Override
    public String getKeyNN() {
        return AppConfig.videoAdId;
    }

    @Override
    public String getKeyPP() {
        return AppConfig.cdnHost;
    }

    @Override
    public String getKeyQQ() {
        return AppConfig.uploadHost;
    }

    @Override
    public String getKeyRR() {
        return AppConfig.logHost;
    }

    @Override
    public String getKeyTT() {
        return AppConfig.serverTag;
    }

    @Override
    public String getKeyUU() {
        return AppConfig.buildType;
    }

    @Override
    public String getKeyVV() {
        return AppConfig.buildChannel;
    }

    @Override
    public String getKeyWW() {
        return AppConfig.versionName;
    }

    @Override
    public String getKeyXX() {
        return AppConfig.updateChannel;
    }

    @Override
    public String getKeyYY() {
        return AppConfig.updateUrl;
    }

    @Override
    public String getKeyZZ() {
        return AppConfig.installSource;
    }

    @Override
    public String getKeyAA() {
        return AppConfig.crashKey;
    }

    @Override
    public String getKeyAB() {
        return AppConfig.apiKey;
    }

    @Override
    public String getKeyAC() {
        return AppConfig.apiSecret;
    }

    @Override
    public String getKeyAD() {
        return AppConfig.cacheDirName;
    }

    @Override
    public String getKeyAE() {
        return AppConfig.imageHost;
    }

    @Override
    public String getKeyAF() {
        return AppConfig.webHost;
    }

    @Override
    public String getKeyAG() {
        return AppConfig.h5Host;
    }

    @Override
    public String getKeyAH() {
        return AppConfig.baseUrl;
    }

    @Override
    public String getKeyAI() {
        return AppConfig.apiBaseUrl;
    }

    /**
     * Returns the same field as getKeyM. The named getters below likewise reuse fields of the
     * keyed ones; for example, getWxAppSecret and getKeyX both return shareKeyA, so editing one
     * AppConfig field changes both results.
     */
    @Override
    public String getWxAppId() {
        return AppConfig.wechatAppId;
    }

    @Override
    public String getWxAppSecret() {
        return AppConfig.shareKeyA;
    }

    @Override
    public String getQqAppId() {
        return AppConfig.qqAppId;
    }

    @Override
    public String getQqAppKey() {
        return AppConfig.shareKeyB;
    }

    @Override
    public String getSinaAppKey() {
        return AppConfig.weiboAppKey;
    }

    @Override
    public String getSinaAppSecret() {
        return AppConfig.reserveKey;
    }

    /**
     * Returns webHost, the same value as getKeyAF, as the redirect URL.
     */
    @Override
    public String getSinaRedirectUrl() {
        return AppConfig.webHost;
    }

    @Override
    public String getUmengPushSecret() {
        return AppConfig.pushAppKey;
    }

    @Override
    public String getSensorsIdPrefix() {
        return AppConfig.trackerKey;
    }

    /**
     * Returns partnerId, shared with getKeyH.
     */
    @Override
    public String getMainChannelId() {
        return AppConfig.partnerId;
    }

    /**
     * getChannel and getSubChannel return the same fields as getKeyB and getKeyC.
     */
    @Override
    public String getChannel() {
        return AppConfig.channelName;
    }

    @Override
    public String getSubChannel() {
        return AppConfig.channelCode;
    }

    @Override
    public String getProductTag() {
        return AppConfig.productId;
    }

    /**
     * Returns buildChannel, shared with getKeyVV.
     */
    @Override
    public String getSkipAdChannel() {
        return AppConfig.buildChannel;
    }

    /**
     * Returns customerServiceId, shared with getKeyDD.
     */
    @Override
    public String getMiniProgramId() {
        return AppConfig.customerServiceId;
    }
}
