/*
 * Loads a splash ad through the ad SDK's native loader, keeps the rendered ad and passes its show,
 * click and close events to the shared adListener. On a load or render failure it calls loadNext
 * and records the error. Showing happens later in doShow, which needs the ad stored by
 * onSplashRenderSuccess and a banner container from params. When useIcon is set in the position
 * config, the slot is sized to that container. After the splash is shown, the nested
 * SplashClickEyeHolder and the ClickEyeManager singleton take over the small click-eye view, and
 * both the close callback and the holder dismiss it through that same singleton. getAdJson reads
 * the ad's JSON by reflection and serves getAdvertisersInformation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.ClickEyeManager;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onSplashRenderSuccess and null until then, so doShow, getAdObject and getAdJson
     * all depend on a successful render first.
     */
    private CSJSplashAd splashAd;
    /**
     * Copied once from the position config in the constructor; it picks the custom slot in
     * buildAdSlot10, click-eye binding in doShow, and the toast and dismiss branches on close.
     */
    private final boolean useIcon;
    /**
     * Assigned in bindClickEye each time a click-eye show is bound, so a later doShow replaces the
     * earlier holder.
     */
    private SplashClickEyeHolder clickEyeListener;
    /**
     * Stays null until bindClickEye runs, so showIconToast skips its toast branch when useIcon is
     * true but no click eye was bound.
     */
    private ClickEyeManager clickEyeUtils;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object obj = getAdJson();
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public SplashAdWorker(Context context, AdSource querySource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String adMarkup) {
        super(context, querySource, positionConfig, adListener, params, adMarkup);
        // Reads useIcon from positionConfig, so a null positionConfig fails here after the
        // superclass constructor has run.
        useIcon = positionConfig.isUseIcon();
    }

    @Override
    protected String getBiddingToken2() {
        long startTime = System.currentTimeMillis();
        // Builds the token from the same slot that loadAd uses, so with useIcon the token request
        // carries the container-based image size and any adMarkup bid.
        String mToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot10(), true, AdSlot.TYPE_SPLASH);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mToken;
    }


    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot10();
        TTAdNative adNative = createAdNative2();
        // The trailing 5000 is the load timeout in milliseconds. Only onSplashRenderSuccess stores
        // the ad and reports onAdLoaded, while onSplashLoadSuccess does nothing, so callers learn
        // of the ad only once it has rendered.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                splashAd = ad;
                // Runs before onAdLoaded, so listeners notified just afterward see whatever
                // request ids it applies from the media extra info.
                applyRequestIds(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // download-type ad
                if (ad.getInteractionType() == 4) {
                    // Other interaction types get no download listener, so install reminders are
                    // tied to this worker only for download ads.
                    ad.setDownloadListener(new InstallReminderDownloadListener(SplashAdWorker.this));
                }
                // Registered right after render and before doShow, so show, click and close events
                // from the SDK reach adListener from the first display on.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long time = System.currentTimeMillis() - startTime;
                        if (time > 1679640957893L) {
                            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long time = System.currentTimeMillis() - startTime;
                        if (time > 1679640957893L) {
                            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + closeType);
                        // Runs on every close, before the close type is examined, so the click-eye
                        // toast check also happens for video-finish closes.
                        showIconToast();
                        // Close types 1, 3 and any unknown value report onAdClosed, while 2 and 4
                        // report onVideoFinish instead, with no onAdClosed. For example, closeType
                        // 4 produces only onVideoFinish, and closeType 7 falls to the last branch
                        // and produces onAdClosed.
                        if (closeType == 1) {
                            AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        boolean isClickEyeShowing = ClickEyeManager.getInstance().isClickEyeShowing();
                        // With useIcon, a click eye that is not showing is dismissed to clear the
                        // manager's state, while one that is showing is left for
                        // SplashClickEyeHolder to close. Without useIcon nothing is dismissed.
                        if (useIcon && !isClickEyeShowing) {
                            ClickEyeManager.getInstance().dismissClickEye();
                        }
                        long time = System.currentTimeMillis() - startTime;
                        if (time > 1679640957893L) {
                            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashLoadSuccess() {
                long startTime = System.currentTimeMillis();
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // Hands off to loadNext before recording the stat; the stat text is the error
                // code, a fixed decoded string and then the error message.
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // Handled like a load failure. The unrendered ad is not stored, so splashAd keeps
                // its previous value, which is null on a first load.
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, 5000);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Without useIcon it defers to the inherited buildAdSlot. With useIcon it starts from
     * 1080x1920 and replaces that with the banner container's size when a container exists. A
     * container that is not laid out yet (width or height 0) falls back to the app screen size.
     * For example, a 720x400 container gives 720x400, a 0x0 container gives the screen size, and
     * no container keeps 1080x1920.
     */
    private AdSlot buildAdSlot10() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width <= 0 || height <= 0) {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                } else {
                    builder.setImageAcceptedSize(width, height);
                }
            }
            // Only a non-empty adMarkup adds withBid, so a bidding response loads that specific
            // ad, while null or empty markup loads normally.
            if (!TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            // applyPrimeParams receives the builder after the size and bid are set and just before
            // build.
            applyPrimeParams(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    private void showIconToast() {
        long startTime = System.currentTimeMillis();
        // The toast branch needs both useIcon and a bound manager; it logs whether the click eye
        // is showing and toasts that text only when toasts are enabled globally and the click eye
        // is not showing. With useIcon but no binding, nothing is logged.
        if (useIcon && clickEyeUtils != null) {
            boolean isShowing = clickEyeUtils.isClickEyeShowing();
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + isShowing;
            AppLog.logWarn(null, msg);
            if (AdCoreConfig.isToastEnabled() && !isShowing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AppLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Tells the base loader this worker serves the SPLASH source type.
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no rendered ad, no params or no container, it returns silently and fires no
        // callback, so a show requested before render does nothing.
        if (splashAd == null || params == null || params.getBannerContainer() == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        splashAd.showSplashView(params.getBannerContainer());
        if (useIcon) {
            AppLog.logWarn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The activity is dereferenced only on this path, inside bindClickEye, so it must be
            // non-null when useIcon is set.
            bindClickEye(activity, splashAd, splashAd.getSplashView());
        } else {
            AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Registers the click-eye listener on the splash ad and binds its view to the activity window.
     *
     * @see unnamed.SplashAdWorker.SplashClickEyeHolder
     */
    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View view) {
        long startTime = System.currentTimeMillis();
        // A null ad or a null splash view skips binding, which leaves clickEyeUtils unset and
        // disables the toast branch of showIconToast.
        if (splashAd == null || view == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The holder gets the same container that displayed the splash, plus the
        // isShouldShowTTSplashAnim flag, which decides in attachClickEye whether the small view is
        // shown at all.
        clickEyeListener = new SplashClickEyeHolder(activity, splashAd, params.getBannerContainer(), view, params.isShouldShowTTSplashAnim());
        splashAd.setSplashClickEyeListener(clickEyeListener);
        clickEyeUtils = ClickEyeManager.getInstance();
        // The manager is bound with the window's decor view as the root, alongside the ad and its
        // splash view.
        clickEyeUtils.bindView(splashAd, view, activity.getWindow().getDecorView());
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a field declared on the ad object's superclass, named by a decoded string, then calls
     * a no-argument method on that field's value and casts the result to JSONObject. It throws a
     * NullPointerException before render, NoSuchFieldException or NoSuchMethodException if the
     * SDK's internal names differ, and ClassCastException if the result is not a JSONObject.
     */
    protected JSONObject getAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        Field field = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object fieldValue = field.get(splashAd);
        Method getter = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject) getter.invoke(fieldValue);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }


    @Override
    protected Object getAdObject() {
        long startTime = System.currentTimeMillis();
        Object obj = splashAd;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1679640957894L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    /**
     * Receives the SDK's click-eye callbacks for one shown splash ad. It holds the activity only
     * softly, while the ad, container and view are held strongly for the holder's lifetime.
     */
    public static class SplashClickEyeHolder implements CSJSplashAd.SplashClickEyeListener {

        private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;

        /**
         * Every use checks get() for null, because the activity may be collected once memory is
         * short.
         */
        private SoftReference<Activity> activityRef;
        private boolean shouldShowAnim = false;

        public SplashClickEyeHolder(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean shouldShowAnim) {
            activityRef = new SoftReference<Activity>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.shouldShowAnim = shouldShowAnim;
        }

        /**
         * Finishes the activity only while it is still reachable, and is a no-op once the soft
         * reference is cleared.
         */
        private void finishActivity() {
            long startTime = System.currentTimeMillis();
            if (activityRef.get() == null) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            activityRef.get().finish();
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            long startTime = System.currentTimeMillis();
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Marks the manager ready before attachClickEye, so the ready flag is set even when
            // the attach step returns early.
            ClickEyeManager.getInstance().setClickEyeReady(true);
            attachClickEye(csjSplashAd);
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Dismisses through the shared manager whatever its current showing state.
            ClickEyeManager instance = ClickEyeManager.getInstance();
            instance.isClickEyeShowing();
            instance.dismissClickEye();
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void attachClickEye(CSJSplashAd splashAd) {
            long startTime = System.currentTimeMillis();
            // This checks the stored field, while onReady below calls showSplashClickEyeView on
            // the parameter passed in from the SDK callback.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // With shouldShowAnim off, nothing is shown here, although the manager was already
            // marked ready by the caller.
            if (!shouldShowAnim) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1679640957894L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The manager places the view in the container. onTick ignores the count, and onReady
            // first shows the SDK's click-eye view in that container and then dismisses the
            // manager's own view.
            ClickEyeManager.getInstance().showClickEye(view, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onTick(int count) {
                    long startTime = System.currentTimeMillis();
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 1679640957894L) {
                        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onReady() {
                    long startTime = System.currentTimeMillis();
                    splashAd.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().dismissClickEye();
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 1679640957894L) {
                        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            long time = System.currentTimeMillis() - startTime;
            if (time > 1679640957894L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


    }

}
