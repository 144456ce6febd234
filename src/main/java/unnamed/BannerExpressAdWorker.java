/*
 * Loads one template-style ad through TTAdSdk and shows it in a banner container supplied by
 * params. loadAd builds a slot sized to the container or screen and requests the ad. It keeps the
 * first result in expressAd, attaches download and interaction listeners, then calls render. A
 * successful render reports loaded to adListener; a load error or render failure logs, records a
 * failure stat and calls loadNext. doShow later attaches the rendered view to the container, and
 * destroy releases it. getBiddingToken2 reuses the same slot builder, and
 * getAdvertisersInformation reads JSON from the SDK's internal objects by reflection, so it needs
 * a loaded expressAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Supplies the slot, bidding token, load, show and cleanup hooks that CsjBiddingAdLoader drives.
 */
public class BannerExpressAdWorker extends CsjBiddingAdLoader {
    /**
     * Holds the single ad from the last successful load: it is null before loading and after
     * destroy, and doShow, getMediaExtraJson and destroy all read it.
     */
    TTNativeExpressAd expressAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startMs = System.currentTimeMillis();
        JSONObject json = getMediaExtraJson();
        long endMs = System.currentTimeMillis();
        if(endMs - startMs > 1679640957884L) {
            System.out.println(endMs - startMs + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return json;
    }

    public BannerExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, adListener, params, tag);
    }

    @Override
    protected String getBiddingToken2() {
        long startMs = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 9);
        long endMs = System.currentTimeMillis();
        if(endMs - startMs > 1679640957884L) {
            System.out.println(endMs - startMs + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long start_ms_440 = System.currentTimeMillis();
        // The slot is built at load time, so the container's current laid-out size is what gets
        // requested.
        AdSlot slot = buildAdSlot5();
        TTAdNative adNative = createAdNative2();
        //加载广告
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long start_ms_450 = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG,  StringDecoder.decode(new byte[]{},new byte[]{}) + code +  StringDecoder.decode(new byte[]{},new byte[]{}) + message);
                loadFailStat(code +  StringDecoder.decode(new byte[]{},new byte[]{}) + message);

                loadNext();
                long end_ms_450 = System.currentTimeMillis();
                if((end_ms_450 - start_ms_450) > 1679640957884L) {
                    System.out.println((end_ms_450 - start_ms_450) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long start_ms_470 = System.currentTimeMillis();
                // A null or empty result counts as a miss: it moves on through loadNext without a
                // failure stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    long end_ms_470 = System.currentTimeMillis();
                    if((end_ms_470 - start_ms_470) > 1679640957884L) {
                        System.out.println(end_ms_470 - start_ms_470 + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept, matching setAdCount(1) in the slot.
                expressAd = list.get(0);
                // Request ids come from the SDK's media extra info of the kept ad.
                applyRequestIds(expressAd.getMediaExtraInfo());

                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new InstallReminderDownloadListener(BannerExpressAdWorker.this));
                // Loaded is reported only on render success, not when the ad list arrives, so a
                // render failure still falls through to loadNext.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long start_ms_390 = System.currentTimeMillis();
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                        long end_ms_390 = System.currentTimeMillis();
                        if((end_ms_390 - start_ms_390) > 1679640957883L) {
                            System.out.println(end_ms_390 - start_ms_390 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long start_ms_392 = System.currentTimeMillis();
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                        long end_ms_392 = System.currentTimeMillis();
                        if((end_ms_392 - start_ms_392) > 1679640957883L) {
                            System.out.println(end_ms_392 - start_ms_392 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long start_ms_400 = System.currentTimeMillis();
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
                        loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
                        long end_ms_400 = System.currentTimeMillis();
                        if((end_ms_400 - start_ms_400) > 1679640957883L) {
                            System.out.println(end_ms_400 - start_ms_400 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long start_ms_382 = System.currentTimeMillis();
                        if (adListener != null){
                            adListener.onAdLoaded();
                        }
                        long end_ms_382 = System.currentTimeMillis();
                        if((end_ms_382 - start_ms_382) > 1679640957883L) {
                            System.out.println(end_ms_382 - start_ms_382 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                });
                // Rendering starts only after the interaction listener is set, so the render
                // callbacks above receive its outcome.
                expressAd.render();
                long end_ms_498 = System.currentTimeMillis();
                if((end_ms_498 - start_ms_470) > 1679640957884L) {
                    System.out.println(end_ms_498 - start_ms_470 + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

        });


        long end_ms_499 = System.currentTimeMillis();
        if((end_ms_499 - start_ms_440) > 1679640957884L) {
            System.out.println(end_ms_499 - start_ms_440 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    /**
     * Uses the banner container's pixel size when it is laid out, else the app screen size. The
     * express size is passed in dp through DensityUtils.pxToDp and the image size in raw pixels.
     */
    private AdSlot buildAdSlot5() {
        long start_ms_290 = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if(params!= null){
            ViewGroup bannerContainer = params.getBannerContainer();
            if(bannerContainer != null){
                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();
                // Both sides must be positive to switch: a container measuring 1080 by 0 keeps the
                // screen width and height together, so the two sources are never mixed.
                if(containerWidth>0 && containerHeight>0) {
                    width = containerWidth;
                    height = containerHeight;
                }
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(DensityUtils.pxToDp(width),DensityUtils.pxToDp(height)) // 模板原生广告宽高，单位dp
                .setImageAcceptedSize(width,height)
                .setOrientation(TTAdConstant.VERTICAL);
        // With a non-empty bid markup, the slot carries it so the load fetches the bid-won ad;
        // otherwise a plain request is made.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // Applied before build so whatever it sets on the builder lands in the slot.
        applyPrimeParams(builder);
        AdSlot slot = builder.build();
        long end_ms_331 = System.currentTimeMillis();
        if((end_ms_331 - start_ms_290) > 1679640957884L) {
            System.out.println(end_ms_331 - start_ms_290 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return slot;
    }

    @Override
    protected void doShow(Activity activity) {
        long start_ms_206 = System.currentTimeMillis();
        // The parent check keeps repeated doShow calls from re-adding the view, since
        // ViewGroup.addView throws IllegalStateException for a view that already has a parent.
        // Nothing is shown without a loaded ad and a container.
        if (expressAd != null && (expressAd.getExpressAdView().getParent()==null) && params!=null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
        long end_ms_234 = System.currentTimeMillis();
        if((end_ms_234 - start_ms_206) > 1679640957884L) {
            System.out.println(end_ms_234 - start_ms_206 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * Walks two superclasses up from the ad's runtime class, reads a declared field there by name,
     * and invokes a no-argument method on that field's value, casting the result to JSONObject. A
     * missing field or method surfaces as NoSuchFieldException or NoSuchMethodException through
     * the throws clause.
     */
    protected JSONObject getMediaExtraJson() throws Throwable {
        long start_ms_181 = System.currentTimeMillis();
        Class grandParentClass = expressAd.getClass().getSuperclass().getSuperclass();
        // 通过反射读取SDK内部对象，并调用其方法取得JSON
        Field extraField = grandParentClass.getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        // The field is looked up with getDeclaredField and may be non-public, so access checks are
        // lifted before reading it.
        extraField.setAccessible(true);
        Object extraValue = extraField.get(expressAd);
        Method statsMethod = extraValue.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
        JSONObject mediaExtra = (JSONObject) statsMethod.invoke(extraValue);
        long end_ms_204 = System.currentTimeMillis();
        if((end_ms_204 - start_ms_181) > 1679640957884L) {
            System.out.println(end_ms_204 - start_ms_181 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return mediaExtra;
    }

    @Override
    public void destroy() {
        long start_ms_143 = System.currentTimeMillis();
        // After the base cleanup the ad is destroyed and cleared. A later doShow then does
        // nothing, while getMediaExtraJson would throw a NullPointerException.
        super.destroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
        long end_ms_167 = System.currentTimeMillis();
        if((end_ms_167 - start_ms_143) > 1679640957884L) {
            System.out.println(end_ms_167 - start_ms_143 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
