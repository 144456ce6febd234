/*
 * Wraps a full-screen video ad from the ad SDK as a reward-video ad source. startLoad defers the
 * request until the SDK is ready, then keeps the first returned ad in fullScreenAd, records its
 * eCPM and tells the listener it loaded; errors and empty results hand over to loadNext. doShow
 * relies on that stored ad: it attaches a listener that forwards playback events, applies the mute
 * setting and shows the ad, or reports a show failure. getAdvertisersInformation reads the stored
 * ad's info by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAd2 extends KsRewardBidLoader {

    /**
     * Null until a load succeeds; doShow and getAdvertisersInformation both read it, so they
     * depend on a completed load.
     */
    private KsFullScreenVideoAd fullScreenAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsRewardVideoAd2(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String appid) {
        super(ctx, adsource, positionConfigItem, listener, adWorkerParams, appid);

    }


    /**
     * Builds the request from createSceneBuilder and lets the callbacks either store the ad or
     * pass control to the next source.
     */
    private void getBidRequestToken2() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(),
                new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLog.logError(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // On an SDK error the chain moves on first, then the code and message are
                        // recorded as a load failure.
                        loadNext();

                        loadFailStat(code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> listAd) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> listAd) {
                        AppLog.logError(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only the first ad is kept; a null list, an empty list or a null first
                        // element all count as a failed load.
                        if( listAd != null && listAd.size() > 0 && listAd.get(0)!= null){
                            fullScreenAd = listAd.get(0);
                            if (fullScreenAd.getECPM() > 0) {
                                // The SDK value is divided by 100.0, so 1500 becomes 15.0; a zero
                                // or negative eCPM leaves the source price untouched.
                                setCurADSourceEcpmPrice(fullScreenAd.getECPM() / 100.0);
                            }
                            if(adListener != null){
                                adListener.onAdLoaded();
                            }
                        }else {
                            loadNext();

                            loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        );

    }

    @Override
    protected void startLoad() {
        // The request is not sent directly but handed to runWhenSdkReady as a method reference.
        runWhenSdkReady(this::getBidRequestToken2);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The price comes from the loaded ad's eCPM set during the load callback.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as enabled and a non-null activity;
        // otherwise onAdShowFailed is sent if a listener exists.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // Any dismissal, skipped or not, reports the reward as finished before
                        // reporting the close.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    // Playback errors are only logged; the listener is not told.
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode
                            + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // The ad counts as shown when the video starts playing, not when the page
                        // opens.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                }
            });


            KsVideoPlayConfig.Builder configBiulder = new KsVideoPlayConfig.Builder();
            // The ad is always shown in portrait.
            KsVideoPlayConfig config = configBiulder.showLandscape(false).build();
            // A mutedConfig of 0 keeps the SDK's default sound; any value other than 0 or 1 turns
            // sound on.
            if(mutedConfig != 0){
                // mutedConfig 1 turns the sound off
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenAd.showFullScreenVideoAd(activity, config);
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad's private info field by reflection.
        Class<?> cls = fullScreenAd.getClass();
        // Reading before a successful load fails with a NullPointerException, and a missing field
        // with NoSuchFieldException, both passed up through the throws clause.
        Field field = cls.getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // A value of another type would throw ClassCastException here.
        return (AdInfo) field.get(fullScreenAd);
    }

}
