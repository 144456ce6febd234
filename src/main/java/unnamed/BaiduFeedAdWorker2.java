/*
 * Loads one native feed ad through BaiduNativeManager for this loader's position id, hands it to
 * the inherited listener and ad-data fields, and reports bidding results back on the loaded
 * response. The constructor builds the manager, loadAfterInit sends the request, and the callbacks
 * either store the first response and signal loaded, or record the failure and pass control on
 * with loadNext. The nativeResponse field links the load callback to biddingECPMLoss and doShow,
 * which act on the response only after a successful load has set it.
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

public class BaiduFeedAdWorker2 extends AbstractEcpmAdLoader {

    /**
     * Returns the superclass answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956766L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    /**
     * Created once in the constructor and tied to the position id.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds. It then holds the first response of the list and is read later
     * when reporting a bidding loss or win.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams params,String positionId) {
        super(context, adSource, positionConfigItem, requestListener, params,positionId);

        // Reads the inherited positionId field after super(...) has run.
        nativeManager = new BaiduNativeManager(context,
                this.positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // A default request with no custom parameters.
        RequestParameters requestParameters = new RequestParameters.Builder().build();

        // Results arrive through these callbacks. Every outcome that ends the load either signals
        // onAdLoaded or calls loadFailStat followed by loadNext, so the loader chain keeps moving.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. The method returns before touching
                // nativeResponse, so any earlier value stays in place.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() -startTime;
                    if(elapsed > 1679640956765L){
                        System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used; the rest of the list is ignored.
                nativeResponse = list.get(0);
                // The price is recorded only when isReady() is true. parsePrice turns the
                // response's ECPM level into a double, which is stored as the current source's
                // price.
                if (isReady()) {
                    double ecpmPrice = parsePrice(nativeResponse.getECPMLevel()) ;
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                // Built before onAdLoaded fires, so a listener reacting to the load already finds
                // nativeAdData set. doShow later checks this same field.
                nativeAdData = new BaiduNativeAdContext(context, nativeResponse, adListener);
                // adListener may be null, so it is guarded.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();

                // The error code and message are joined into one text, which is both logged and
                // passed to loadFailStat.
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();

                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();

                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() -startTime;
                if(elapsed > 1679640956765L){
                    System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() -startTime;
        if(elapsed > 1679640956766L){
            System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void biddingECPMLoss(AdLoader winADLoader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(winADLoader);
        if(nativeResponse != null){
            String reason = getBiddingLossReason();
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+reason);
            nativeResponse.biddingFail(reason);
        }
        long elapsed = System.currentTimeMillis() -startTime;
        if(elapsed > 1679640956766L){
            System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerChain(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // The wrapped listener is notified first, and only then is the win reported.
                    super.onAdShowed();
                    // The win is reported only when the loader is ready and a response exists. The
                    // price sent is the response's own ECPM level, the same value that was parsed
                    // at load time.
                    if(BaiduFeedAdWorker2.this.isReady() && nativeResponse != null){
                        AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+BaiduFeedAdWorker2.this.getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());

                    }
                    long elapsed = System.currentTimeMillis() -startTime;
                    if(elapsed > 1679640956765L){
                        System.out.println(elapsed  +StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() -startTime;
        if(elapsed > 1679640956766L){
            System.out.println(elapsed +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
