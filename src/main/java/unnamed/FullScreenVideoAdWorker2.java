/*
 * Loads and shows a full-screen video ad through the TTAdSdk for one ad source, as a subclass of
 * CsjBiddingAdLoader. loadAd sends a request built by buildAdSlot. On success the callback stores
 * the ad, applies request ids from its media-extra info, and builds one interaction listener that
 * forwards click, show, completion, skip and close events to adListener. doShow can show only
 * after that callback has set fullScreenVideoAd, and it reattaches the stored listeners first;
 * destroy clears the ad, so a later doShow does nothing. Each method times itself and prints the
 * elapsed milliseconds only when they exceed TIME_LIMIT.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker2 extends CsjBiddingAdLoader {

    /**
     * Set only in the load callback and cleared by destroy; null means there is nothing to show or
     * to read by reflection.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the same callback that sets fullScreenVideoAd, so it is set whenever the ad is, and
     * doShow reuses it.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Returns the reflected media-extra JSON unchanged; any reflection failure from
        // getMediaExtraJson passes straight to the caller.
        long time = System.currentTimeMillis();
        Object ret = getMediaExtraJson();
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
        return ret;
    }
    private static final java.lang.String DECODED_TEXT = StringDecoder.decode(new byte[]{ }, new byte[]{});;
    private static final long TIME_LIMIT = 1679640957889L;

    public FullScreenVideoAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, java.lang.String parallelTag) {
        super(ctx, adSource, positionConfigItem, adListener, params, parallelTag);
    }

    @Override
    protected String getBiddingToken2() {
        long time = System.currentTimeMillis();
        // Fetched synchronously from the SDK's ad manager, using a slot from the same buildAdSlot
        // that loadAd uses.
        String ret = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,
                8);
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
        return ret;
    }

    @Override
    protected void loadAd() {
        long time = System.currentTimeMillis();
        // The request is asynchronous, so this method returns before any callback runs, and its
        // timing covers only sending the request.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long time = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG,toString() + DECODED_TEXT+sceneAdId+DECODED_TEXT+positionId+DECODED_TEXT+code+DECODED_TEXT+message);
                // loadNext runs before loadFailStat, so the next attempt starts before this
                // failure, as code plus message, is recorded.
                loadNext();
                loadFailStat(code+DECODED_TEXT+message);
                time = System.currentTimeMillis() - time;
                if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                long loadTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,toString() + DECODED_TEXT+sceneAdId+DECODED_TEXT+positionId);
                fullScreenVideoAd = videoAd;
                // Request ids come from the ad's own media-extra info and are applied before
                // adListener hears that the ad loaded.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // The download listener is attached here at load and again in doShow just before
                // showing.
                fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(FullScreenVideoAdWorker2.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        long time = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, DECODED_TEXT);
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
                    }

                    @Override
                    public void onAdClose() {
                        long time = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG,DECODED_TEXT);
                        if (adListener != null) {
                            // Every close reports onRewardFinish first and then onAdClosed, with
                            // no check of whether the video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
                    }

                    @Override
                    public void onVideoComplete() {
                        long time = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, DECODED_TEXT);
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tips that onAdShow displays, and runs even when adListener is
                        // null.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        time = System.currentTimeMillis() - time;
                        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
                    }

                    @Override
                    public void onSkippedVideo() {
                        long time = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, DECODED_TEXT);
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
                    }

                    @Override
                    public void onAdShow() {
                        long time = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, DECODED_TEXT+sceneAdId+DECODED_TEXT+positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, and a null params gives an empty tip
                        // text.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        time = System.currentTimeMillis() - time;
                        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
                    }
                };
                // The listener is attached before onAdLoaded fires, so a show requested from that
                // callback already has it in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                loadTime = System.currentTimeMillis() - loadTime;
                if (loadTime>TIME_LIMIT)System.out.println(loadTime +DECODED_TEXT);

            }
            //视频缓存到本地的回调
            @Override
            public void onFullScreenVideoCached() {
                long time = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,toString() + DECODED_TEXT);
                time = System.currentTimeMillis() - time;
                if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
            }

            // This overload, which receives the cached ad, only does the timing and takes no other
            // action.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long time = System.currentTimeMillis();
                time = System.currentTimeMillis() - time;
                if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
            }
        });
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
    }

    @Override
    protected boolean isVideo() {
        // Always false for this worker.
        long time = System.currentTimeMillis();    boolean ret = false;
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
        return ret;
    }

    @Override
    protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();
        // With no loaded ad or no activity the call does nothing and gives no callback, so a show
        // before loading or after destroy is silently dropped.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(FullScreenVideoAdWorker2.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Listeners are set again first, so whatever was attached to the ad in the meantime is
            // replaced by this worker's listeners.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
    }

    @Override
    public void destroy() {
        long time = System.currentTimeMillis();
        // The parent's cleanup runs before the ad reference is dropped.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Always reports the INTERACTION source type.
        long time = System.currentTimeMillis();    AdSourceType ret = AdSourceType.INTERACTION;
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
        return ret;
    }

    // Reads an inner field of the loaded ad by reflection and asks it for its JSON data
    protected JSONObject getMediaExtraJson() throws Throwable {
        long time = System.currentTimeMillis();
        // Looks up a field declared on the ad's runtime class itself, not inherited, then calls a
        // no-argument method declared on that field's value and casts the result to JSONObject.
        // Calling this before a load, or after destroy, throws NullPointerException. A runtime
        // class without that field or method throws NoSuchFieldException or NoSuchMethodException,
        // and a result that is not JSON throws ClassCastException.
        Field innerField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(fullScreenVideoAd);
        Method method = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object ret = method.invoke(innerObject);
        time = System.currentTimeMillis() - time;
        if (time>TIME_LIMIT)System.out.println(time +DECODED_TEXT);
        return (JSONObject) ret;
    }
}
