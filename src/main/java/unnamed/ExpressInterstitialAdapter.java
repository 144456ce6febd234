/*
 * Wraps the SDK's express interstitial ad as one ad loader inside an ECPM bidding and fallback
 * flow. loadAfterInit builds the SDK ad into the interstitialAd field, registers a listener and
 * starts the request; the listener turns SDK callbacks into adListener events, stats and fallback
 * calls. A load failure or no-fill records the code and message and then calls loadNext. A
 * finished video download sets the bid price when the adapter is ready and then reports the ad as
 * loaded. doShow and biddingECPMLoss later read the same field and do nothing with it while it is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 百度插屏
 */
public class ExpressInterstitialAdapter extends AbstractEcpmAdLoader {
    /**
     * Null until loadAfterInit runs, and replaced by a new object on each later load, so every
     * other use must check it for null first.
     */
    private ExpressInterstitialAd interstitialAd;

    /**
     * Returns whatever the superclass decides and does not change it, so ECPM support is settled
     * in the base loader.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        final long startTime = System.currentTimeMillis();
        boolean supported = super.isSupportCalculateECPM();
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1679640956761L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supported;
    }

    /**
     * Passes every argument to the superclass unchanged; no ad object exists until loadAfterInit
     * is called.
     */
    public ExpressInterstitialAdapter(Context context, AdSource ad, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String codeId) {
        super(context, ad, adConfigItem, adListener, adWorkParams, codeId);
    }

    /**
     * Each call builds a new SDK ad and drops the reference to any earlier one, so a reload never
     * reuses old state.
     */
    @Override
    protected void loadAfterInit() {
        final long startTime = System.currentTimeMillis();
        // Uses the application context and the positionId held by the superclass, so no Activity
        // is needed until doShow.
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        // The listener is set before load() so that no early callback can be missed.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                final long startTime = System.currentTimeMillis();
                //插屏资源缓存成功回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdCacheFailed() {
                final long startTime = System.currentTimeMillis();
                //插屏资源缓存失败回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded() {
                final long startTime = System.currentTimeMillis();
                // 广告加载成功回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                final long startTime = System.currentTimeMillis();
                // 点击插屏广告回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, so a click is forwarded only when a listener is
                // attached.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose() {
                final long startTime = System.currentTimeMillis();
                // 关闭插屏广告回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Forwards the close as onAdClosed when a listener is attached.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                final long startTime = System.currentTimeMillis();
                // 广告加载失败回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Records the SDK's code and message first and then hands off to the next source,
                // so the stat is written before the next load begins.
                loadFailStat(code, message);
                loadNext();
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                final long startTime = System.currentTimeMillis();
                // 广告加载无广告回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A no-fill takes the same path as a load failure: the stat is recorded, then
                // loadNext is called.
                loadFailStat(code, message);
                loadNext();
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposed() {
                final long startTime = System.currentTimeMillis();
                // 插屏广告展示成功回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A successful exposure is the only place where onAdShowed is sent.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposureFailed() {
                final long startTime = System.currentTimeMillis();
                // 插屏广告展示失败回调
                ExpressInterstitialAdapter.this.notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                final long startTime = System.currentTimeMillis();
                // 视频素材下载完成回调
                if (ExpressInterstitialAdapter.this.isReady()) {
                    double price = ExpressInterstitialAdapter.this.parsePrice(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The loaded event goes out after the price step, so a listener reading the price
                // sees the new value; with no listener the event is skipped.
                if (adListener != null) {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adListener.onAdLoaded();
                }
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                final long startTime = System.currentTimeMillis();
                // 视频素材加载失败回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                final long startTime = System.currentTimeMillis();
                // 广告点击落地页关闭回调
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1679640956760L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Starts the request; results arrive later through the listener, not as a return value.
        interstitialAd.load();
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1679640956761L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loseLoader) {
        final long startTime = System.currentTimeMillis();
        // The superclass records the loss first; the SDK is then told the bid failed, with the
        // price status, but only if an ad object was built.
        super.biddingECPMLoss(loseLoader);
        if (interstitialAd != null) {
            String priceLogoType = getPriceStatus();
            interstitialAd.biddingFail(priceLogoType);
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1679640956761L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        final long startTime = System.currentTimeMillis();
        //显示插屏样式
        if (interstitialAd != null && interstitialAd.isReady()) {
            // The exposure result is reported through onADExposed or onADExposureFailed, not by
            // this call.
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1679640956761L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
