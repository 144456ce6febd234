/*
 * Loads a single native ad through the ad SDK, using a slot built in this class, and passes it to
 * the shared bidding loader. Failures go to loadNext plus a failure stat. On success the first ad
 * is kept, request ids are taken from its media extra info, the ad is wrapped as nativeAdData and
 * the listener is notified. doShow renders it as a native interaction and destroy releases it. The
 * bidding token and the advertiser info come from the same slot and the same stored ad.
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

public class TTNativeAdWorker extends CsjBiddingAdLoader{

    /**
     * Set only in onNativeAdLoad; doShow, destroy and reflectMediaExtraInfo all depend on it.
     */
    private TTNativeAd ttNativeAd;

    public TTNativeAdWorker(Context ctx, AdSource parent, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, parent, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        createAdNative2().loadNativeAd(buildAdSlot9(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    loadNext();
                    // An empty or null list counts as a failure, just like onError.
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                ttNativeAd = list.get(0);
                applyRequestIds(ttNativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdWrapper(ttNativeAd,adListener,TTNativeAdWorker.this);
                // The log line is written after wrapping and before the listener is notified.
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener!=null)
                    adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    private AdSlot buildAdSlot9(){

        // Asks for exactly one ad with deep links supported and an accepted image size of 600 by
        // 257.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)//需要哪个广告类型，则设置为相应的值
                .setAdCount(1);
        // When a bid markup is present the request is tied to that bid; a null or empty markup
        // leaves a plain request.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // The extra parameters are applied after all builder settings above and before build.
        applyPrimeParams(builder);
        return builder.build();
    }

    /**
     * Goes only one superclass level up, unlike the draw worker, then reads the field and invokes
     * the no-argument method on its value. Reflection failures or a non-JSONObject result
     * propagate as a Throwable.
     */
    protected JSONObject reflectMediaExtraInfo() throws Throwable {

        // reads an internal field of the SDK's ad object and asks it for its JSON
        Field mediaExtraInfo = ttNativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mediaExtraInfo.setAccessible(true);
        Object fieldValue = mediaExtraInfo.get(ttNativeAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object json = method.invoke(fieldValue);

        return (JSONObject)json;
    }

    @Override
    public void destroy() {

        // The SDK ad is released before the base class cleanup runs.
        if(ttNativeAd !=null){
            ttNativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    protected String getBiddingToken2() {

        // Uses the same slot as loadAd, including any bid markup.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot9(), false, 2);

        return token;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // The reflective read is returned directly, so its Throwable reaches the caller.
        return reflectMediaExtraInfo();
    }
}
