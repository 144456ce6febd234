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
    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long b = System.currentTimeMillis();
        boolean a = super.isSupportCalculateECPM();
        long c = System.currentTimeMillis() - b;
        if (c > 1679640956772L) {
            System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return a;
    }

    public BaiduFeedAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams params, String adType) {
        super(context,adSource,adPosition,adListener,params,adType);
        nativeManager = new BaiduNativeManager(context,positionId);
    }

    @Override
    protected void loadAfterInit() {
        long b = System.currentTimeMillis();
        RequestParameters mRequestParameters;
        RequestParameters.Builder builder = new RequestParameters.Builder();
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
        nativeManager.loadFeedAd(mRequestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long b = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));

                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                    loadNext();
                    long c = System.currentTimeMillis() - b;
                    if (c > 1679640956771L) {
                        System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return ;
                }
                nativeResponse = list.get(0);
                if (BaiduFeedAdLoader2.this.isReady()) {
                    double ecpmPrice = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                // style type 37 is treated as a video feed
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                    nativeAdData = new BaiduNativeAd2(context,nativeResponse,adListener);
                    ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                } else {
                    AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                    nativeAdData = new BaiduNativeAd(nativeResponse,adListener);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long b = System.currentTimeMillis();
                String errorDesc = i + StringDecoder.decode(new byte[]{},new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + errorDesc);
                loadFailStat(errorDesc);
                loadNext();
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long b = System.currentTimeMillis();
                String errorDesc = i + StringDecoder.decode(new byte[]{},new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + errorDesc);
                loadFailStat(errorDesc);
                loadNext();
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long b = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long b = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long b = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long c = System.currentTimeMillis() - b;
                if (c > 1679640956771L) {
                    System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        long c = System.currentTimeMillis() - b;
        if (c > 1679640956771L) {
            System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        long b = System.currentTimeMillis();
        super.biddingECPMLoss(loser);
        if (nativeResponse != null) {
            String loserStr = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) + loserStr);
            nativeResponse.biddingFail(loserStr);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1679640956771L) {
            System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        long b = System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerChain(adListener,null){
                @Override
                public void onAdShowed() {
                    long b = System.currentTimeMillis();
                    super.onAdShowed();
                    if (BaiduFeedAdLoader2.this.isReady() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + BaiduFeedAdLoader2.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long c = System.currentTimeMillis() - b;
                    if (c > 1679640956771L) {
                        System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            });
        }
        renderNativeView();
        long c = System.currentTimeMillis() - b;
        if (c > 1679640956772L) {
            System.out.println( c + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
