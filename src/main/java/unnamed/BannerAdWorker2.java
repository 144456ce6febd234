/*
 * Wraps a UnifiedBannerView banner as an ad worker whose lifecycle is driven by BaseAdWorker.
 * loadAd creates the shared bannerView and a listener that forwards SDK callbacks to adListener,
 * recording eCPM and request id on receipt and reporting failure once before moving on with
 * loadNext. doShow places the loaded view into the banner container from params, and
 * reportBiddingWin or loadAdWithPrice send the bidding outcome back through the same view. Most
 * methods check bannerView for null, since it exists only after loadAd has got past its activity
 * check; fetchBannerExtraInfo does not check it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.ViewDetachHelper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Loads and shows banner ads through UnifiedBannerView.
 */
public class BannerAdWorker2 extends BaseAdWorker {
    /**
     * Created in loadAd and read by every later step: callbacks, show, bidding notices, reflection
     * and destroy.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set on the first onNoAD so repeated failure callbacks trigger only one loadNext and one
     * failure stat; nothing shown here resets it.
     */
    private boolean adFailed;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long c2times = System.currentTimeMillis();
        JSONObject info = fetchBannerExtraInfo();
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    /**
     * Only passes its arguments through to BaseAdWorker; positionId, biddingToken and activity
     * used later are base-class state.
     */
    public BannerAdWorker2(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params,String sceneAdId) {
        super(ctx, source, configItem, adListener, params, sceneAdId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long c2times = System.currentTimeMillis();
        boolean bannerWorker = true;
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerWorker;
    }

    @Override
    protected void loadAd() {
        long c2times = System.currentTimeMillis();
        if (activity == null){
            String load_ad = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, load_ad);
            // Moves on to the next source before recording the failure stat, so a missing activity
            // never stalls the load chain.
            loadNext();
            loadFailStat(load_ad);
            if (AdCoreConfig.getInstance().isDebug()) {
                String show = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Debug-only toast that shows the scene id next to the failure message.
                Toast.makeText(context, show + sceneAdId + " " + load_ad, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - c2times;
            if (elapsed > 1679640957909L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Forwards SDK events to adListener; each forward is skipped when adListener is null.
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long c2times = System.currentTimeMillis();
                String load_log = StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLog.logInfo(AD_LOG_TAG, load_log + adError.getErrorCode());
                // Report the failure only once
                if (!adFailed) {
                    // Reported inside the guard, so it is sent once per worker even if the SDK
                    // calls onNoAD more than once.
                    reportEvent("", 0, 3);
                    loadNext();
                    // The stat message joins the SDK error code and error message around a decoded
                    // separator.
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    adFailed = true;
                }
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long c2times = System.currentTimeMillis();
                // Price and request id are stored before onAdLoaded fires, so a listener reacting
                // to the load already sees them.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                // The request id comes from the view's extra info at the moment the ad arrives.
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onADExposure() {
                long c2times = System.currentTimeMillis();
                if (adListener != null){
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long c2times = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long c2times = System.currentTimeMillis();
                if (adListener != null){
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long c2times = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - c2times;
                if (elapsed > 1679640957909L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // An empty or null bidding token selects the plain constructor; otherwise the token goes
        // to the five-argument constructor with null in the fourth position.
        if (TextUtils.isEmpty(biddingToken)) {
            bannerView = new UnifiedBannerView(activity, this.positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, this.positionId, listener, null, biddingToken);
        }
        // The refresh interval is set to 0 before loadAD so it is in place for the first request.
        bannerView.setRefresh(0);
        // Results arrive asynchronously through the listener above, not as a return value.
        bannerView.loadAD();
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long c2times = System.currentTimeMillis();
        if (bannerView!=null){
            bannerView.sendWinNotification(winPrice);
        }
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long c2times = System.currentTimeMillis();
        // The getParent check stops a second doShow from adding the same view again, since
        // Android's addView throws when the child already has a parent.
        if (bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // Registers the container and view with ViewDetachHelper, passing this worker's
            // destroy as the callback.
            ViewDetachHelper.register(params.getBannerContainer(), bannerView, this::destroy);
        }
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAdWithPrice(String adnId, int price) {
        long c2times = System.currentTimeMillis();
        if (bannerView != null){
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +  StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId +  StringDecoder.decode(new byte[]{}, new byte[]{})  + price);
            // Loss reason code passed unchanged to sendLossNotification.
            int lossReason = 1;
            bannerView.sendLossNotification(price, lossReason, adnId);
        }
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long c2times = System.currentTimeMillis();
        super.destroy();
        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bannerView!=null){
            bannerView.destroy();
        }
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks a chain of private fields inside the banner view via reflection to reach its JSON data
    protected JSONObject fetchBannerExtraInfo() throws Throwable {
        long c2times = System.currentTimeMillis();
        // Reads ten private fields in sequence, each from the previous result, looking the field
        // up on the runtime class, its superclass or its grandparent as each step shows. A null at
        // any step makes the next getClass() throw NullPointerException, and a final value that is
        // not a JSONObject throws ClassCastException; both reach getAdvertisersInformation.
        Object firstValue = ReflectionUtils.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object secondValue = ReflectionUtils.getFieldValue(firstValue, firstValue.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object thirdValue = ReflectionUtils.getFieldValue(secondValue, secondValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fourthValue = ReflectionUtils.getFieldValue(thirdValue, thirdValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fifthValue = ReflectionUtils.getFieldValue(fourthValue, fourthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object sixthValue = ReflectionUtils.getFieldValue(fifthValue, fifthValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object seventhValue = ReflectionUtils.getFieldValue(sixthValue, sixthValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object eighthValue = ReflectionUtils.getFieldValue(seventhValue, seventhValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object ninthValue = ReflectionUtils.getFieldValue(eighthValue, eighthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is read from the superclass of the ninth object and cast to JSONObject.
        JSONObject result = (JSONObject) ReflectionUtils.getFieldValue(ninthValue, ninthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - c2times;
        if (elapsed > 1679640957909L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
