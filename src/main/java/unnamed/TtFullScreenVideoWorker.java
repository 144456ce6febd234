/*
 * Wraps the Pangle (ByteDance) SDK's full-screen video ad as one loader for the ad framework's
 * base class. loadAd builds an AdSlot and requests the ad asynchronously. On success the SDK
 * callback stores the ad and an interaction listener in fields, and doShow later uses them to
 * display it. Those fields are the state shared between loading, showing and getMediaExtraInfo2,
 * so doShow and the reflection lookup only work after a successful load. Every SDK playback event
 * is forwarded to the framework's IAdListener, and close is reported as a finished reward.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告，广告源类型按激励视频上报
 */
public class TtFullScreenVideoWorker extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs, and replaced on each later successful load; doShow
     * skips showing while it is null, and getMediaExtraInfo2 dereferences it directly.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built inside the load callback but kept in a field so doShow can attach the same instance
     * again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Adds no state of its own; all arguments go to the base loader, which supplies positionId,
     * adMarkup, sceneAdId, params and adListener.
     */
    public TtFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        long startTime = System.currentTimeMillis();
        // Uses the same slot builder as loadAd, so the token is requested for the same code id,
        // size, orientation and markup that the later load will use.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(), true,8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives only through the anonymous
     * listener below, either in onError or in onFullScreenVideoAdLoad.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot8();
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // A failure hands control to the next source first and then records the SDK code
                // and message, joined into one string, as the failure reason.
                loadNext();
                loadFailStat(code +StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957890L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stored before anything else in this callback because applyRequestIds, doShow and
                // getMediaExtraInfo2 all read the field rather than the callback argument.
                fullScreenVideoAd = ttFullScreenVideoAd;
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // A fresh download listener is bound to this worker for every loaded ad; doShow
                // binds another one before display.
                fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(TtFullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId );
                        // Each forward to adListener is null-checked, since a worker may be
                        // created without a listener.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the caller's tip text while the video plays, or an empty string
                        // when no params were given; onVideoComplete hides it again.
                        VideoTipsController.getInstance(application).showTips(
                                params != null ? params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957890L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957890L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // onRewardFinish is called before onAdClosed on every close, whether
                            // the video finished or was skipped, because this ad type has no
                            // separate reward callback and is reported as a reward video.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957890L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip once playback ends; this runs after the listener has been
                        // told the video finished.
                        VideoTipsController.getInstance(application).hideTips();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957890L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957890L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded fires, so a caller that shows the ad
                // at once from that callback already gets the events.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957890L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // This overload only logs that the video is cached; it does not notify adListener, so
            // "loaded" for the framework means the ad object arrived, not that the media is local.
            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957890L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957890L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fixed request shape: code id from positionId, a 500 by 500 express size, deep links allowed
     * and vertical orientation. The base class's prime parameters are applied last, so they see
     * the complete builder.
     */
    private AdSlot buildAdSlot8() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // A non-empty adMarkup (a bidding result) turns the request into a load of that specific
        // bid; with null or empty markup it stays a plain request for the code id.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
        }
        applyPrimeParams(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }


    /**
     * Always true, marking this loader as video content for the base class.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Does nothing when no ad has loaded yet or no activity is given, so calling it early has
        // no effect and raises no error.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(this));
            // Both listeners are set again right before showing, so the ad shown reports to this
            // worker even if another listener was attached to it after loading.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows in the game gift bonus scene; the null third argument passes no custom scene
            // name.
            fullScreenVideoAd.showFullScreenVideoAd(activity,
                    //广告展示场景
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                    null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reported as a reward video rather than a full-screen type, which matches the
        // reward-finish call made on close.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Any exception from the reflection lookup is passed on to the caller through the
        // Throwable declared here.
        JSONObject extraInfo = getMediaExtraInfo2();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    // 通过反射读取广告对象内部字段，再调用其方法取得 JSON 信息
    protected JSONObject getMediaExtraInfo2() throws Throwable {
        long startTime = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class of the ad object, not its superclasses,
        // so a field declared higher up would raise NoSuchFieldException. setAccessible is needed
        // because the field may be private.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenVideoAd);
        // Looks up a no-argument method declared on the runtime class of the field's value and
        // invokes it on that value. The result is cast to JSONObject, so any other return type
        // fails with ClassCastException, and a null field value fails before the lookup.
        Method declaredMethod = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject extraInfo = (JSONObject) declaredMethod.invoke(fieldValue);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957890L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }
}
