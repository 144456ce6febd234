/*
 * Loads and shows one full-screen video ad through TTAdSdk. getBiddingToken2 and loadAd both build
 * their request from buildAdSlot. loadAd asks for the ad asynchronously; on success it stores the
 * returned ad and an interaction listener in the two fields that doShow later reads. SDK callbacks
 * are passed on to adListener as loaded, shown, clicked, finished, skipped and closed events, and
 * a load error hands control to loadNext. getAdvertisersInformation pulls JSON out of the loaded
 * ad by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Only the two fields below are declared here; buildAdSlot, createAdNative2, adListener,
 * sceneAdId, positionId, params and application come from CsjBiddingAdLoader.
 */
public class FullScreenVideoAd2 extends CsjBiddingAdLoader {


    /**
     * Set only in onFullScreenVideoAdLoad, so it stays null until a load succeeds; doShow checks
     * for that, but readMediaExtraInfo does not.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so doShow can attach it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    /**
     * Passes every argument straight to the base loader; neither field is set until loadAd
     * succeeds.
     */
    public FullScreenVideoAd2(Context ctx, AdSource adPlaceParams, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener platformListener, AdWorkerParams params, String advertiserId) {
        super(ctx, adPlaceParams, positionConfigItem, platformListener, params, advertiserId);
       
    }

    @Override
    protected String getBiddingToken2() {
        long now = System.currentTimeMillis();
        // Requests the bidding token for a slot built the same way as the one loadAd sends, so the
        // bid and the later load describe the same placement; the true and 8 are handed to the SDK
        // as given.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }


    @Override
    protected void loadAd() {
        long now = System.currentTimeMillis();
        // The load is asynchronous: loadAd returns as soon as the request is made, and every
        // outcome arrives through the callbacks of this listener.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long now = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before the failure stat is recorded, so the next source is started
                // first; the stat text is the error code joined to the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long costTime = System.currentTimeMillis() - now;
                if (costTime > 1679640957892L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd tFullScreenVideoAd) {
                long now = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stored before any other step so that doShow and readMediaExtraInfo can reach the
                // ad once the load has finished.
                fullScreenVideoAd = tFullScreenVideoAd;
                // Hands the SDK's media extra info for this ad to applyRequestIds.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                //apk安装提醒弹框监听
                fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(FullScreenVideoAd2.this));

                // Each callback below checks adListener for null before using it, so an ad without
                // a listener still plays without errors.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long now = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The tips text comes from params, or is empty when params is null;
                        // onVideoComplete hides these tips again.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long costTime = System.currentTimeMillis() - now;
                        if (costTime > 1679640957892L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long now = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long costTime = System.currentTimeMillis() - now;
                        if (costTime > 1679640957892L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long now = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Closing always reports onRewardFinish first and then onAdClosed, so
                            // listeners see a close as a finished reward even when the video was
                            // skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long costTime = System.currentTimeMillis() - now;
                        if (costTime > 1679640957892L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long now = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Tips are hidden only on completion; a skip or a close does not hide them
                        // in this listener.
                        VideoTipsController.getInstance(application).hideTips();
                        long costTime = System.currentTimeMillis() - now;
                        if (costTime > 1679640957892L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long now = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long costTime = System.currentTimeMillis() - now;
                        if (costTime > 1679640957892L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded fires, so a show started from inside
                // onAdLoaded still delivers its events.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long costTime = System.currentTimeMillis() - now;
                if (costTime > 1679640957892L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long now = System.currentTimeMillis();
                // Caching is only logged here; the load is already reported to adListener in
                // onFullScreenVideoAdLoad.
                AppLog.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long costTime = System.currentTimeMillis() - now;
                if (costTime > 1679640957892L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tFullScreenVideoAd) {
                long now = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - now;
                if (costTime > 1679640957892L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }




    @Override
    protected boolean isVideo() {
        long now = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long now = System.currentTimeMillis();
        // Does nothing, and reports no error, when no ad has loaded yet or the activity is null.
        if (fullScreenVideoAd != null && activity != null) {
            // Attaching the stored listener again makes sure the ad shown carries the callbacks
            // built for its own load.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long now = System.currentTimeMillis();
        JSONObject jsonObject = readMediaExtraInfo();
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
    /**
     * Reads a declared field of the ad's runtime class, names a method on that field's value,
     * calls it with no arguments and casts the result to JSONObject. Both names come from
     * StringDecoder. getDeclaredField and getDeclaredMethod search only the exact runtime class,
     * not its superclasses.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        long now = System.currentTimeMillis();
        // Reads an internal object of the loaded ad by reflection and asks it for its JSON data
        String declaredFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Throws NullPointerException if no ad has loaded, and NoSuchFieldException if the runtime
        // class lacks that field.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(declaredFieldName);
        // Needed so a private field can be read; without it get throws IllegalAccessException.
        declaredField.setAccessible(true);

        Object object = declaredField.get(fullScreenVideoAd);
        String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Unlike the field, the method is not made accessible, so invoke throws
        // IllegalAccessException if it is private.
        Method declaredMethod = object.getClass().getDeclaredMethod(methodName);
        // The cast throws ClassCastException if the method returns anything but a JSONObject; a
        // null result is returned as null.
        JSONObject jsonObject = (JSONObject) declaredMethod.invoke(object);
        long costTime = System.currentTimeMillis() - now;
        if (costTime > 1679640957892L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
}
