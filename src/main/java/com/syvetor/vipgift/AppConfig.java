/*
 * Holds the app's fixed build settings as public static final constants: channel and flavor
 * identifiers, third-party app keys, ad slot identifiers, hosts and URLs, and build metadata. The
 * class has no methods or state; other code reads the values directly. The String, int and boolean
 * fields are compile-time constants, so the compiler copies their values into every class that
 * reads them, and a change here takes effect only after those classes are recompiled. The two
 * Integer fields are boxed objects, not compile-time constants, so they are read from this class
 * at run time.
 */
package com.syvetor.vipgift;

/**
 * App configuration
 */
public final class AppConfig {
    /**
     * Channel and flavor identity; the same kinds of values are grouped together throughout the
     * class.
     */
    public static final String channelName = "";
    public static final String channelCode = "";
    public static final String flavorName = "";
    public static final String packageSuffix = "";

    public static final String analyticsKey = "";
    public static final String adUnitId = "";
    public static final String partnerId = "20";
    public static final String splashAdId = "";
    public static final String productId = "YOUR_PRODUCT_ID";
    public static final String pushAppKey = "";
    public static final String loginAppKey = "";
    public static final String wechatAppId = "";
    public static final String qqAppId = "";
    public static final String weiboAppKey = "";

    public static final String oaidKey = "";
    public static final String shareKeyA = "";
    public static final String shareKeyB = "";
    public static final String reserveKey = "";

    public static final String privacyPolicyUrl = "";
    public static final String userAgreementUrl = "";

    public static final String customerServiceId = "";
    public static final String trackerKey = "";
    public static final String reportKey = "";

    public static final String bannerAdId = "";
    public static final String interstitialAdId = "";
    public static final String rewardAdId = "";
    /**
     * Because this is a compile-time constant, code guarded by if (debugMode) can be dropped by
     * the compiler when it is false.
     */
    public static final boolean debugMode = false;
    public static final String feedAdId = "";
    public static final String nativeAdId = "";
    public static final String expressAdId = "";
    public static final String drawAdId = "";
    public static final String videoAdId = "";

    public static final String cdnHost = "";
    public static final String uploadHost = "";
    public static final String logHost = "";
    public static final String serverTag = "";

    public static final String buildType = "release";
    public static final String buildChannel = "";
    /**
     * This constant is separate from the literal 100 that LaunchActivity's polling loop uses, so
     * changing one does not change the other.
     */
    public static final int maxRetryCount = 100;
    public static final String versionName = "1.0.0";
    public static final String updateChannel = "";
    public static final String updateUrl = "";

    public static final String installSource = "";
    public static final String crashKey = "";
    public static final boolean logEnabled = false;
    public static final String apiKey = "";
    public static final String apiSecret = "";
    public static final String cacheDirName = "";

    public static final String imageHost = "";
    public static final String webHost = "";
    public static final String h5Host = "";

    /**
     * Both base URLs end in a slash and currently hold the same value.
     */
    public static final String baseUrl = "https://server.example/";
    public static final String apiBaseUrl = "https://server.example/";

    public static final String wsUrl = "";
    public static final String statsUrl = "";
    public static final String configUrl = "";
    public static final String loginUrl = "";
    public static final String payUrl = "";

    /**
     * These are declared as Integer rather than int, so they are not inlined into callers and must
     * be unboxed before arithmetic; 2_500_000 is well within int range.
     */
    public static final Integer maxCacheBytes = 2_500_000;
    public static final Integer minSdkCode = 191;
}
