/*
 * Loads and shows one full-screen video ad through the KsAdSDK load manager, filling in the load,
 * show and advertiser-lookup steps of KsRewardBidLoader. startLoad hands the request to
 * runWhenSdkReady, and the load callback either stores the first returned ad in fullScreenVideoAd
 * and reports onAdLoaded, or calls loadNext and loadFailStat. doShow and getAdvertisersInformation
 * both read that stored ad, so they belong after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KsRewardBidLoader{
    /**
     * Null until onFullScreenVideoAdLoad stores an ad; doShow checks for null here,
     * getAdvertisersInformation does not.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams param, String adStyleType) {
        super(context, adSource, positionConfigItem, adWorkerListener, param, adStyleType);

    }

    private void getBidRequestToken2(){
        // The result arrives later in one of the callbacks below, not as a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // On error, loadNext runs first, then the failure is recorded with the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

            }

            // Left empty, so only onFullScreenVideoAdLoad delivers an ad to this worker.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list ) {
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first element is kept: a list of three ads keeps the one at index 0,
                // while a null list, an empty list or a null first entry takes the failure branch.
                if(list != null && list.size()>0 && list.get(0) != null){
                    fullScreenVideoAd = list.get(0);
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else{
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
    }

    @Override
    protected void startLoad() {
        // The request is deferred through runWhenSdkReady instead of being issued at once.
        runWhenSdkReady(() -> getBidRequestToken2());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // All three conditions must hold at show time; if any fails, onAdShowFailed is reported
        // and no listener is attached.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity!= null) {
            // showLandscape(false) asks for portrait playback.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is attached right before showFullScreenVideoAd, so this showing's
            // events reach adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Dismissal always reports onRewardFinish and then onAdClosed, even after
                        // onSkippedVideo.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Play errors are only logged; adListener hears nothing.
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);

                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // onAdShowed fires when the video starts playing.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    // Reads the ad's internal AdInfo through reflection.
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the ad's own runtime class, throwing NoSuchFieldException
        // if it lacks the field; with no loaded ad this line throws NullPointerException, both
        // passing out through throws Throwable.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than an AdInfo.
        return (AdInfo) field.get(fullScreenVideoAd);
    }
}
