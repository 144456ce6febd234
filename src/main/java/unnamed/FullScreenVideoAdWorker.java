/*
 * Wraps a Baidu full-screen video ad so the ad loader framework inherited from
 * AbstractEcpmAdLoader can load, price, show and settle it. loadAfterInit creates the ad with a
 * listener and starts loading, and the listener forwards each SDK event to adListener. After the
 * video downloads, the ad's eCPM is recorded as this source's price, while load or download
 * failures record a failure stat and pass control on through loadNext. The shared videoAd field
 * ties the calls together: loadAfterInit must run before doShow, and the bidding outcome is
 * reported back through it, as success when the ad shows or failure on an eCPM loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class FullScreenVideoAdWorker extends AbstractEcpmAdLoader {
    /**
     * Null until loadAfterInit assigns it. The bidding paths check for null, but doShow
     * dereferences it directly, so showing before loading throws a NullPointerException.
     */
    private FullScreenVideoAd videoAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956765L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public FullScreenVideoAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem sceneAdConfig, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String biddingType) {
        // Hands every argument to the base class. This worker keeps no other constructor state.
        super(ctx, source, sceneAdConfig, sceneAdListener, adWorkerParams, biddingType);
    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        // The context and positionId values come from the base class. The listener reads videoAd,
        // which is assigned when this constructor returns and before load() is called below.
        videoAd = new FullScreenVideoAd(context,positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdSkip(float playScale) {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (videoAd!= null) {
                    // Logs the source type, the position id and the eCPM level that is about to be
                    // sent as the winning price.
                    AppLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+ getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+ positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+videoAd.getECPMLevel());
                   videoAd.biddingSuccess(videoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float playScale) {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long start = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+reason);
                loadFailStat(reason);
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is set only when isReady() holds. Otherwise the previously stored
                // price remains, but onAdLoaded below still fires either way.
                if (isReady()){
                    // parsePrice turns the SDK's eCPM level string into the numeric price that the
                    // base class uses for comparison.
                    double price = parsePrice(videoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956764L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        },false);
        // Loading starts only after videoAd has been assigned, so callbacks that reach the field
        // see this instance.
        videoAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956765L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader failLoader) {
        long start = System.currentTimeMillis();
        super.biddingECPMLoss(failLoader);
        if (videoAd != null) {
            String priceStatus = getPriceStatus();
            videoAd.biddingFail(priceStatus);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956765L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956765L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void doShow(Activity contextActivity) {
        long start = System.currentTimeMillis();
        videoAd.show();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956765L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
