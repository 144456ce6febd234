/*
 * Loads one native feed ad through the Baidu ad SDK's BaiduNativeManager, keeps the first
 * response, and reports the bidding outcome back to the SDK. loadAfterInit starts the request. Its
 * listener either stores the response, wraps it in nativeAdData and calls adListener.onAdLoaded,
 * or records the failure and moves on with loadNext. The nativeResponse field links loading, loss
 * reporting and the show callback, so neither a loss nor a win is reported to the SDK before a
 * load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

public class BaiduNativeFeedAd extends AbstractEcpmAdLoader {
    /**
     * Built once in the constructor for this position and reused by every load request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list. biddingECPMLoss and the show callback
     * skip their SDK reports while it is null.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956767L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }


    public BaiduNativeFeedAd(Context ctx,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener listener, AdWorkerParams adWorkerParams,
                             String appId) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, appId);
        // positionId is read after the super call, so the manager uses whatever value the parent
        // constructor leaves.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // No extra request options are set, so the builder's defaults are sent.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like an SDK failure: it is recorded with
                // loadFailStat, control passes to loadNext, and onAdLoaded is not called.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                } else {
                    // Only the first response is used; any further entries in the list are
                    // ignored.
                    nativeResponse = list.get(0);
                    // The ECPM level is parsed and set as the source price only when isReady() is
                    // true. Otherwise the price already held by the parent is left unchanged.
                    if (isReady()) {
                        double price = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }
                    // nativeAdData is assigned before onAdLoaded fires, so a listener that shows
                    // the ad immediately finds it ready. A null adListener still gets the wrapper
                    // built.
                    nativeAdData = new BaiduNativeAdContext(context, nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                // The error text joins the numeric code, a separator and the SDK message. The same
                // string is logged and passed to loadFailStat.
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956766L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956767L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerLoader) {
        long startTime = System.currentTimeMillis();
        // The parent's loss handling runs first. The SDK is told about the loss only if a response
        // was actually loaded.
        super.biddingECPMLoss(lowerLoader);
        if (nativeResponse != null) {
            String reason = getPriceStatus();
            AdLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
            // The reason from getPriceStatus is forwarded unchanged as the SDK's bidding-failure
            // reason.
            nativeResponse.biddingFail(reason);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956767L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // When no ad data was loaded, no show callback is attached, but renderNativeView still
        // runs.
        if (nativeAdData != null) {
            // The callback wraps adListener. Calling super.onAdShowed first keeps the parent's
            // show notification before the win is reported.
            nativeAdData.setShowCallback(new AdShowCallback(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    if (BaiduNativeFeedAd.this.isReady()) {
                        if (nativeResponse != null) {
                            //竞价结果上报
                            AdLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + BaiduNativeFeedAd.this.getSource().getSourceType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + nativeResponse.getECPMLevel());
                            // The win is reported using the response's own ECPM level as the
                            // price, under the same isReady() condition that set the source price
                            // at load time.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640956767L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Rendering happens after the callback is attached, so the show event produced while
        // rendering reaches the bidding report.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956767L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
