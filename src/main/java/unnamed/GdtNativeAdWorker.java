/*
 * Loads one unified native ad from the qq.e SDK, with or without a bidding token, and turns it
 * into the shared native ad data used for display. The load callback either records the ad, its
 * eCPM and request id, and notifies the listener, or reports the failure and moves on through
 * loadNext. The stored SDK ad object is then reused for win and loss bidding notices, for resume
 * and destroy, and for reading raw ad JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdWorker extends BaseAdWorker {
    public GdtNativeAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    /**
     * First ad from the last successful load; stays null until onADLoaded gets a non-empty list,
     * so every later use checks it first.
     */
    private NativeUnifiedADData unifiedAdData;

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The no-ad path reports the event, logs the SDK code and message, starts the next
                // source with loadNext, and only then records the failure stat.
                reportEvent("", 0, 3);
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first element is used, matching the single ad asked for by
                    // loadData(1).
                    unifiedAdData = list.get(0);
                    applyEcpmPrice(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());
                    applyPlacementRequestId(unifiedAdData.getExtraInfo());
                    VideoOption videoOption = null;
                    // mutedConfig 0 leaves the video option null so SDK defaults apply; 1 mutes
                    // both autoplay and the detail page; any other nonzero value builds an option
                    // with both unmuted.
                    if (mutedConfig != 0) {
                        boolean mute = mutedConfig == 1;
                        videoOption = new VideoOption.Builder().setAutoPlayMuted(mute).setDetailPageMuted(mute).build();
                    }
                    nativeAdData = new QqNativeAd(unifiedAdData, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                    // The success flag is set before the listener hears onAdLoaded.
                    loadSucceed = true;
                    if (adListener!=null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list goes to the next source with no event report and no
                    // failure stat, unlike onNoAD.
                    loadNext();
                }
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // A null or empty token uses the plain constructor; otherwise the token is passed so the
        // load joins bidding.
        if (TextUtils.isEmpty(biddingToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener, biddingToken);
        }
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {

        if (nativeAdData != null) {
            // The chained listener's onAdShowed only forwards to super, so show events reach
            // adListener unchanged.
            nativeAdData.setListener(new AdListenerChain(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        // Rendering runs even when no native ad data exists.
        renderNativeInteraction(activity);
    }

    @Override
    protected void reportBiddingWin() {
        if (unifiedAdData != null) {
            // Sends the win notice with the price set on the base worker; with no loaded ad
            // nothing is sent.
            unifiedAdData.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
    }

    @Override
    protected void loadAdWithPrice(String adnId, int price) {
        if (unifiedAdData != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})+adnId+StringDecoder.decode(new byte[]{}, new byte[]{})+price);
            // Reports the loss with the winning competitor's id and price and reason code 1;
            // skipped when no ad was loaded.
            unifiedAdData.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getReflectedAdInfo();
    }

    // Reads the raw ad JSON through the SDK's internal fields.
    protected JSONObject getReflectedAdInfo() throws Throwable  {
        // Three chained field reads; the last one reads from the superclass of the middle object.
        // A null unifiedAdData, or a null from the first two reads, throws on getClass, and the
        // Throwable goes to the caller.
        Object adImpl = ReflectionUtils.getFieldValue(unifiedAdData, unifiedAdData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adData = ReflectionUtils.getFieldValue(adImpl, adImpl.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectionUtils.getFieldValue(adData, adData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
