/*
 * Loads one Baidu feed ad sized to the screen width at 16:9, keeps the first response, and hands
 * it to a BaiduNativeAd2 wrapper before telling the listener it loaded. An empty result, a failure
 * or no ad all record the failure and call loadNext so the next source is tried. The stored
 * response is shared state: the load callback sets it, and the bidding-loss and show paths later
 * read it. Loss reports its price-status reason to the SDK, while a successful show reports the
 * response's own ECPM level back as the winning bid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

public class BaiduNativeAdLoader extends AbstractEcpmAdLoader {

    /**
     * Built once per loader, using the positionId held by the parent class.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list, so the loss and show paths check it
     * before calling into the SDK.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams loadParam, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, loadParam, sceneAdId);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }


    @Override
    protected void loadAfterInit() {
        int width = ScreenUtils.getAppScreenWidth();
        // Height is width divided by 16/9, i.e. width*9/16, truncated by the cast; for example,
        // 1080 gives 607.5, stored as 607.
        RequestParameters requestParameters = new RequestParameters.Builder().setWidth(width).setHeight((int) (width / (16 / 9F))).build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failed load, so this source is recorded
                // as failed and the next loader is tried.
                if (list == null || list.size() == 0) {
                    String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(errorInfo);
                    loadNext();
                    return;
                }

                // Only the first response is kept; any others in the list are ignored.
                nativeResponse = list.get(0);
                // The ECPM level string is parsed and stored as this source's price only when
                // isReady() holds.
                if (isReady()) {

                    double ecpm = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);

                }
                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // Joins the error code and SDK message into one string, which is then logged and
                // recorded before moving on.
                String errorInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();

            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // Follows the same steps as onNativeFail, so a no-fill result is handled as a
                // failure.
                String errorInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }


    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The parent's loss handling runs first; the SDK is told the reason only if a response was
        // actually loaded.
        super.biddingECPMLoss(adLoader);
        if(nativeResponse != null){
            String reason = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
            nativeResponse.biddingFail(reason);
        }
    }


    @Override
    protected boolean isVideo() {
        // Returns true for every ad, whatever the material actually is.
        return true;
    }

    @Override
    protected void doShow(final Activity activity) {

        // With no banner container there is nowhere to render, so showing is handled as a failure
        // and passed on to the next loader.
        if (params == null || params.getBannerContainer() == null) {
            String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logError(AD_LOG_TAG, errorInfo);
            loadFailStat(errorInfo);
            loadNext();
            return;
        }


        //注册view交互事件
        if (nativeAdData != null) {
            // The chain forwards onAdShowed to adListener through super, then reports the bid as
            // won at the response's own ECPM level.
            nativeAdData.setListener(new AdListenerChain(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isReady() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs even when nativeAdData is null, in which case no show listener has been attached.
        renderNativeView();

    }
}
