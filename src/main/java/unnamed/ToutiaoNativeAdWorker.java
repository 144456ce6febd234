/*
 * Loads one banner-type native ad from the TTAdSdk for a position, with a bid markup if one is
 * set, and wraps it for the shared listener. loadAd builds the slot and requests it. On success it
 * stores the first ad, records its request ids and creates the wrapper before calling onAdLoaded.
 * On an error or an empty result it moves to the next source and records a failure stat. The
 * stored ad is later read by reflection for advertiser info and is destroyed in destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAdWorker extends CsjBiddingAdLoader {
    private TTNativeAd nativeAd;
    public ToutiaoNativeAdWorker(Context context, AdSource parentSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String targetSourceId) {
        super(context, parentSource, configItem, adListener, adWorkerParams, targetSourceId);
    }

    @Override
    protected String getBiddingToken2() {

        // The token is built from the same slot settings as the load, so the bid and the load
        // describe the same request.
        String token2 = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(), false, 1);
      
        return token2;
    }

    @Override
    protected void loadAd() {

        AdSlot adSlot6 = buildAdSlot6();
        createAdNative2().loadNativeAd(adSlot6, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {

                // Falls through to the next source first, then records a failure stat that joins
                // the SDK error code and message around a decoded string.
                loadNext();
                loadFailStat(code+ StringDecoder.decode(new byte[]{}, new byte[]{})+message);
               
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                // Only the first ad is used, which matches the ad count of 1 requested in
                // buildAdSlot6.
                if (ads != null && !ads.isEmpty()) {
                  
                    // Kept in a field because getExtraInfoJson and destroy need it after loading.
                    nativeAd = ads.get(0);
                    applyRequestIds(nativeAd.getMediaExtraInfo());
                    nativeAdData = new CsjNativeAdWrapper(nativeAd,adListener, ToutiaoNativeAdWorker.this);
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The listener may be null; the ad and its wrapper are still stored.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    // A null or empty list takes the same failure path as onError.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                   
                }
            }
        });
       
    }

    private AdSlot buildAdSlot6() {
       
        // Requests a single banner-type native ad, with deep links allowed and an accepted image
        // size of 600 by 257.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1);
        //使用bid api
        if (!TextUtils.isEmpty(adMarkup)) {
            // An empty or null adMarkup leaves the slot as a plain, non-bid request.
            builder.withBid(adMarkup);
        }
        // Applied before build so that these settings are part of the returned slot.
        applyPrimeParams(builder);
        return builder.build();
    }


    @Override
    protected void doShow(Activity activity) {

        renderNativeView();
       
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        JSONObject extraJson = getExtraInfoJson();
 
        return extraJson;
    }

    protected JSONObject getExtraInfoJson() throws Throwable{

        // Reads a named private field from the superclass of the SDK ad, calls a named no-argument
        // method on its value, and casts the result to JSONObject. A missing member, an access
        // failure or a bad cast propagates as a Throwable. A nativeAd that was never loaded is
        // null and throws NullPointerException here.
        Field f = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        f.setAccessible(true);
        Object o = f.get(nativeAd);
        Method m = o.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject) m.invoke(o);

        return jsonObject;
    }

    @Override
    public void destroy() {

        // Destroys the SDK ad before the parent's cleanup. The field is not cleared afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();

      
    }
}
