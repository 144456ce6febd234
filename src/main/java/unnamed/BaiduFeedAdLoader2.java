/*
 * Requests a native feed ad through the SDK's BaiduNativeManager and feeds the result into the
 * loader flow inherited from AbstractEcpmAdLoader. The constructor creates the manager for
 * positionId. loadAfterInit sends one request, keeps the first response in nativeResponse and
 * wraps it as nativeAdData. Any failure is recorded and handed on with loadNext. The same
 * nativeResponse is later used by biddingECPMLoss to report a lost bid and by doShow, whose
 * listener wrapper reports a won bid once the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

public class BaiduFeedAdLoader2 extends AbstractEcpmAdLoader {
    /**
     * Built once in the constructor and reused for every load request, so each request targets the
     * positionId that was set at construction time.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Stays null until a load returns at least one response, and is replaced on each successful
     * load. The bidding and show paths check it for null before they use it.
     */
    private NativeResponse nativeResponse;

    /**
     * The result comes straight from the superclass; nothing in this method changes it.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956772L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return supportCalculateECPM;
    }

    /**
     * positionId is read only after super(...) returns, so the manager gets whatever value the
     * superclass constructor left in that field.
     */
    public BaiduFeedAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context,adSource,adPosition,adListener,params,sceneAdId);
        nativeManager = new BaiduNativeManager(context,positionId);
    }

    /**
     * Builds the request parameters and starts the feed request; every outcome comes back through
     * the listener, not through a return value.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        RequestParameters mRequestParameters;
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // width stays 0 when params or the banner container is null, or when the container has not
        // been laid out yet. In those cases no width is sent and the SDK default applies. For
        // example, a container 1080 px wide leads to setWidth(1080).
        int width = 0;
        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                width = bannerContainer.getWidth();
            }
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        mRequestParameters=builder.build();
        // Each callback below is one possible outcome of this single request.
        nativeManager.loadFeedAd(mRequestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));

                // A null or empty list counts as a failure, handled the same way as onNativeFail.
                // The return keeps list.get(0) from running on an empty list.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640956771L) {
                        System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return ;
                }
                // Only the first response is used; any further ones in the list are ignored.
                nativeResponse = list.get(0);
                // parsePrice turns the SDK's ECPM level string into the price recorded for this
                // source. This step runs only when isReady() reports true.
                if (BaiduFeedAdLoader2.this.isReady()) {
                    double ecpmPrice = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                // style type 37 is treated as a video feed
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                    // The video variant also receives the context. The cast on the next line means
                    // the response must be an XAdNativeResponse for this style, or a
                    // ClassCastException is thrown.
                    nativeAdData = new BaiduNativeAd2(context,nativeResponse,adListener);
                    ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                } else {
                    AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                    nativeAdData = new BaiduNativeAd(nativeResponse,adListener);
                }
                // This runs only after nativeAdData has been assigned, so a listener that shows
                // the ad right away finds it in doShow.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                // The description is the error code, a separator and the SDK message joined in
                // that order, and it is used for both the log and the failure stat.
                String errorDesc = errorCode + StringDecoder.decode(new byte[]{},new byte[]{}) + message;
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + errorDesc);
                // The failure is recorded before loadNext passes the request on. onNoAd below
                // follows exactly the same steps.
                loadFailStat(errorDesc);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String errorDesc = errorCode + StringDecoder.decode(new byte[]{},new byte[]{}) + message;
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + errorDesc);
                loadFailStat(errorDesc);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Only logs. A finished video download changes no loader state.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Only logs. A failed video download does not turn the already reported load into a
            // failure.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Only logs the landing-page close, with no effect on the load result.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956771L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * The superclass runs first. The SDK is told of the loss only when a response was loaded, and
     * it gets the string from getPriceStatus().
     */
    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loser);
        if (nativeResponse != null) {
            String loserStr = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) + loserStr);
            nativeResponse.biddingFail(loserStr);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        long startTime = System.currentTimeMillis();
        // The wrapper forwards every event to adListener through AdListenerChain and hooks only
        // onAdShowed. When nativeAdData is null no wrapper is set, but rendering is still
        // attempted.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerChain(adListener,null){
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // Forwarding comes first, so the outer listener sees the show before the win
                    // is reported.
                    super.onAdShowed();
                    // The reported price is the same ECPM level that was parsed at load time, so
                    // the won bid and the recorded price match.
                    if (BaiduFeedAdLoader2.this.isReady() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + BaiduFeedAdLoader2.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640956771L) {
                        System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            });
        }
        // Runs after the wrapper is installed, so a show event fired while rendering goes through
        // the bidding report.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956772L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
