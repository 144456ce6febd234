/*
 * Loads and shows a Baidu splash ad for one ad position, relays its lifecycle events to an
 * IAdListener, and takes part in eCPM price bidding. loadAfterInit builds a screen-sized request,
 * creates the SplashAd with a callback listener and starts loading. A cache success records the
 * price and signals loaded; a failure records a stat and hands off to the next loader. doShow
 * places the ad into the container from params, and presenting the ad or losing a bid reports the
 * result back to the SDK. All methods share the splashAd field, so loadAfterInit must run before
 * doShow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 百度开屏广告
 *
 */
public class BaiduSplashWorker extends AbstractEcpmAdLoader{

    /**
     * Set only in loadAfterInit and stays null until then; show, bidding and destroy all act on
     * this one instance.
     */
    private SplashAd splashAd;
    public BaiduSplashWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String sourceNetWorkId) {
        super(ctx,source,position,adListener,params,sourceNetWorkId);
    }

    @Override
    protected void loadAfterInit() {
        // Width and height are the screen size in dp from the current configuration, so the
        // request asks for a full-screen creative.
        RequestParameters.Builder requestParameters = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[] {},
                        new byte[] {}),
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}))
                .addExtra(StringDecoder.decode(new byte[] {},
                        new byte[] {}),
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
        requestParameters.addExtra(StringDecoder.decode(new byte[] {},
                new byte[] {}), StringDecoder.decode(new byte[] {},
                new byte[] {}));
        // Takes the application context rather than the activity, so the SDK object does not hold
        // on to a screen that may be closed.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                AppLog.logInfo(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                AppLog.logError(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {})
                                + reason);
                // The failure reason is recorded first, then loadNext passes control to the next
                // loader, so this worker sends no failure callback to adListener.
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdCacheSuccess() {

                AppLog.logInfo(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                // The price is read only when isReady reports true, so a cached ad that is not
                // ready leaves the current eCPM unset while listeners are still told the ad
                // loaded.
                if(isReady()){
                    setCurADSourceEcpmPrice(parsePrice(splashAd.getECPMLevel()));
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onLpClosed() {

                AppLog.logInfo(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
            }

            @Override
            public void onAdPresent() {

                AppLog.logInfo(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // splashAd is re-checked here because the callback runs asynchronously and destroy
                // may have run in the meantime.
                if (splashAd != null) {
                    AppLog.logDebug(
                            AD_LOG_TAG,
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {})
                                    + getSource().getSourceType()
                                    + StringDecoder.decode(new byte[] {},
                                    new byte[] {})
                                    + positionId
                                    + StringDecoder.decode(new byte[] {},
                                    new byte[] {}) + splashAd.getECPMLevel());
                    // Reports a win to the SDK at the ad's own eCPM level once it is actually
                    // displayed.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {

                AppLog.logInfo(
                        AD_LOG_TAG,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        splashAd.load();
    }

    /**
     * Runs after the base class has handled the loss; the SDK is told of the failure only when an
     * ad was created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if(splashAd != null){
            // Whatever string getPriceStatus returns is logged and passed unchanged to
            // biddingFail.
            String priceStatus = getPriceStatus();
            AppLog.logDebug(
                    AD_LOG_TAG,
                    StringDecoder.decode(new byte[] {},
                            new byte[] {})
                            + getSource().getSourceType()
                            + StringDecoder.decode(new byte[] {}, new byte[] {})
                            + positionId
                            + StringDecoder.decode(new byte[] {},
                            new byte[] {})
                            + priceStatus);
            splashAd.biddingFail(priceStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Without a container there is nowhere to attach the ad, so the error is logged, a debug
        // toast is shown and nothing is displayed.
        if(params.getBannerContainer()==null){
            String msg = StringDecoder.decode(new byte[] {},
                    new byte[] {});
            AppLog.logError(AD_LOG_TAG,msg);
            debugToast(msg);
            return;
        }
        // Dereferences splashAd with no null check, so it relies on loadAfterInit having created
        // the ad.
        splashAd.show(params.getBannerContainer());
    }

    /**
     * 销毁广告，释放资源
     */
    @Override
    public void destroy() {
        // The base cleanup runs first, and the SDK ad is released only if one was ever created.
        super.destroy();
        if (null != splashAd) {
            splashAd.destroy();
        }
    }
}
