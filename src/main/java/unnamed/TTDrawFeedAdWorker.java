/*
 * Loads a single draw-style video feed ad through the ad SDK and passes it to the shared bidding
 * loader. loadAd requests ads with the slot from buildAdSlot. If the SDK reports an error or
 * returns an empty list, it moves on with loadNext and records the failure. Otherwise it keeps the
 * first ad, takes request ids from it, wraps it in CsjNativeAdWrapper as nativeAdData and notifies
 * the listener. wrapperRender, doShow, destroy and the reflective info read then all work on that
 * stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.telmeno.core.adcore.ad.view.style.DrawAdViewStyle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTDrawFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onDrawFeedAdLoad and released in destroy; doShow and reflectMediaExtraInfo use
     * it without a null check.
     */
    private TTDrawFeedAd ttDrawFeedAd;

    public TTDrawFeedAdWorker(Context ctx, AdSource parent, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, parent, positionConfigItem, listener, params, sceneAdId);
    }


    @Override
    protected void loadAd() {
        createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The next source is started first; the failure stat then joins the error code and
                // the message with a decoded separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is handled as a failure, the same way as onError.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                // Only the first ad of the list is used, and its media extra info supplies the
                // request ids before it is wrapped.
                ttDrawFeedAd = list.get(0);
                applyRequestIds(ttDrawFeedAd.getMediaExtraInfo());
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                nativeAdData = new CsjNativeAdWrapper(ttDrawFeedAd,adListener,TTDrawFeedAdWorker.this);
                // With no listener the ad is still stored and wrapped, but nobody is told.
                if(adListener!=null)
                    adListener.onAdLoaded();

            }
        });
    }

    @Override
    protected AdViewStyle wrapperRender(AdViewStyle adViewStyle) {
        // An existing draw style from the base class is kept as is. Missing params or a missing
        // banner container fall back to the base style, so a DrawAdViewStyle is only built when a
        // container exists.
        AdViewStyle originViewStyle = super.wrapperRender(adViewStyle);
        if(originViewStyle instanceof DrawAdViewStyle){
            return originViewStyle;
        }

        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) return originViewStyle;

        DrawAdViewStyle drawAdStyle = new DrawAdViewStyle(application, bannerContainer);
        if(params.getDrawVideoBtnColors() != null)
            drawAdStyle.setBtnColors(params.getDrawVideoBtnColors());

        // A text color of 0 counts as unset, so the int 0x00000000 (fully transparent) can never
        // be applied here.
        if(params.getDrawVideoBtnTextColor() != 0)
            drawAdStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());

        return drawAdStyle;
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity for app downloads is only attached when one is given; rendering happens in
        // both cases.
        if (activity != null) {
            ttDrawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    /**
     * Goes two superclass levels up from the ad's runtime class, reads a declared field there and
     * calls a no-argument declared method on its value. The result is cast to JSONObject. A
     * missing field or method, or a result of another type, surfaces as a Throwable.
     */
    protected JSONObject reflectMediaExtraInfo() throws Throwable {

        // reads an internal field of the SDK's ad object and asks it for its JSON
        Class<?> superclass = ttDrawFeedAd.getClass().getSuperclass().getSuperclass();
        Field mediaExtraInfo = superclass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mediaExtraInfo.setAccessible(true);
        Object fieldValue = mediaExtraInfo.get(ttDrawFeedAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object json = method.invoke(fieldValue);
        return (JSONObject)json;
    }

    @Override
    public void destroy() {

        if(ttDrawFeedAd!=null){
            ttDrawFeedAd.destroy();
        }

        // The SDK ad is released before the base class cleanup runs.
        super.destroy();
    }

    @Override
    protected String getBiddingToken2() {

        // Built from the same slot that loadAd uses.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);

        return token;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // The reflective read is returned directly, so any reflection failure reaches the caller.
        return reflectMediaExtraInfo();
    }
}
