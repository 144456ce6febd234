/*
 * Adapts the Baidu feed ad SDK to the ECPM-bidding loader. The constructor binds a
 * BaiduNativeManager to this worker's position id, and loadAfterInit asks it for a feed ad. The
 * SDK answers asynchronously through one listener, which either wraps the first returned response
 * as the native ad data and reports onAdLoaded, or records the failure and calls loadNext. The
 * stored response is then used to report the bid outcome: doShow reports a win once the ad is
 * shown, and biddingECPMLoss reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.List;

/**
 * Each instance handles one load of one position. The nativeResponse and nativeAdData fields are
 * filled in by the load callback and read later by the show and bidding methods.
 */
public class BaiduFeedAdWorker extends AbstractEcpmAdLoader {
    /**
     * Stays null until onNativeLoad receives a non-empty list. The null checks in biddingECPMLoss
     * and onAdShowed depend on this, so no bid result is sent to the SDK for an ad that never
     * loaded.
     */
    private NativeResponse nativeResponse;

    /**
     * Returns the superclass answer unchanged. The only extra work is the elapsed-time check
     * around the call.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956763L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduFeedAdWorker(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adsource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
        // Reads positionId after super() returns, so it depends on the superclass constructor
        // having set that field. The manager is created once here and reused by every
        // loadAfterInit call.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    /**
     * Declared with no initializer, so its position after the constructor does not overwrite the
     * value assigned there.
     */
    private BaiduNativeManager nativeManager;
    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list and an empty list are both treated as a failed load and handled by
                // the block after this if.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept; any further entries in the list are
                    // ignored.
                    BaiduFeedAdWorker.this.nativeResponse = list.get(0);
                    // The price is set only when isReady() holds. The ECPM level string from the
                    // SDK is converted to a number by parsePrice before it is stored.
                    if (BaiduFeedAdWorker.this.isReady()) {
                        double parsePrice = BaiduFeedAdWorker.this.parsePrice(BaiduFeedAdWorker.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdWorker.this.setCurADSourceEcpmPrice(parsePrice);
                    }
                    // Style type 37 takes the video path. It uses the wrapper that also needs the
                    // context, and it casts the response to the SDK's XAdNativeResponse so the
                    // video material can be preloaded. Every other style gets the plain
                    // BaiduNativeAd wrapper.
                    if (BaiduFeedAdWorker.this.nativeResponse.getStyleType() == 37) {
                        AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        BaiduFeedAdWorker.this.nativeAdData = new BaiduNativeAd2(BaiduFeedAdWorker.this.context, BaiduFeedAdWorker.this.nativeResponse, BaiduFeedAdWorker.this.adListener);
                        ((XAdNativeResponse) BaiduFeedAdWorker.this.nativeResponse).preloadVideoMaterial();
                    } else {
                        AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        BaiduFeedAdWorker.this.nativeAdData = new BaiduNativeAd(BaiduFeedAdWorker.this.nativeResponse, BaiduFeedAdWorker.this.adListener);
                    }
                    // The listener may be absent, so the success signal is sent only when one was
                    // supplied.
                    if (BaiduFeedAdWorker.this.adListener != null) {
                        BaiduFeedAdWorker.this.adListener.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640956762L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                }
                // Failure path for a null or empty list. The failure is recorded first, then
                // loadNext passes the request on to the next loader.
                BaiduFeedAdWorker.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                BaiduFeedAdWorker.this.loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String infix = StringDecoder.decode(new byte[]{}, new byte[]{});
                String errorMsg = errorCode + infix + message;
                AppLog.logError(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                BaiduFeedAdWorker.this.loadFailStat(errorMsg);
                BaiduFeedAdWorker.this.loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String infix = StringDecoder.decode(new byte[]{}, new byte[]{});
                String errorMsg = errorCode + infix + message;
                AppLog.logError(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                BaiduFeedAdWorker.this.loadFailStat(errorMsg);
                BaiduFeedAdWorker.this.loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956762L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956763L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns FEED on every call.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956763L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void biddingECPMLoss(AdLoader topEcpmAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(topEcpmAdLoader);
        if (this.nativeResponse != null) {
            String priceStatus = getPriceStatus();
            AppLog.logDebug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceStatus);
            this.nativeResponse.biddingFail(priceStatus);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956763L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.nativeAdData != null) {
            // The chain is given the current adListener, so callbacks still reach the original
            // listener after this wrapper replaces it on the ad data.
            this.nativeAdData.setListener(new AdListenerChain(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // Forwards the show event to the wrapped listener before reporting the bid
                    // result.
                    super.onAdShowed();
                    // Uses the same isReady() condition as the price step in onNativeLoad. The win
                    // is reported with the response's own ECPM level as the winning price.
                    if (BaiduFeedAdWorker.this.isReady() && BaiduFeedAdWorker.this.nativeResponse != null) {
                        AppLog.logDebug(BaiduFeedAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdWorker.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdWorker.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdWorker.this.nativeResponse.biddingSuccess(BaiduFeedAdWorker.this.nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640956762L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Assigned on every doShow call, immediately before renderNativeView.
        this.adStyle = 2;
        renderNativeView();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956763L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
