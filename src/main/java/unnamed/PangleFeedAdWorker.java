/*
 * Loads one native feed ad through the ad SDK and exposes it for bidding, display, advertiser
 * inspection and cleanup. loadAd builds the request with buildAdSlot2, and the asynchronous
 * callback either hands control to loadNext on failure or keeps the first ad in feedAd. On success
 * it wraps that ad in a CsjNativeAdWrapper stored in nativeAdData and notifies adListener.
 * getBiddingToken2 builds its request with the same slot builder, so a token and a later load
 * describe the same request. getAdInfo and getAdvertisersInformation read from feedAd, so they
 * depend on a finished load and must not run after destroy clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

public class PangleFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * First ad from the latest successful load; null before any load and after destroy, and
     * getAdInfo dereferences it without a check.
     */
    private TTFeedAd feedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        {
            JSONObject adInfo = getAdInfo();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
            return adInfo;
        }
    }

    public PangleFeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener,
        AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfig, listener, params, sceneAdId);
        // Set in the constructor so that every slot built later, including the one behind a
        // bidding token, requests render control.
        supportRenderControl = true;
    }
    /**
     * Builds a request for a single vertical ad with 640x320 images and deep links allowed. The
     * user id and extra data come from the reward-callback helpers, and a new slot is built on
     * every call.
     */
    private AdSlot buildAdSlot2() {
        long startTime = System.currentTimeMillis();
        {
            AdSlot.Builder builder = new AdSlot.Builder()
                // 广告位id
                .setCodeId(positionId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                // 设置广告图片方向（竖向）
                .setOrientation(TTAdConstant.VERTICAL);
            // applyPrimeParams gets the builder before build(), so anything it sets ends up in the
            // same slot as the fixed values above.
            applyPrimeParams(builder);
            if (supportRenderControl) {
                builder.supportRenderControl();
            }
            // A non-empty adMarkup ties the load to an earlier bid response; null or "" counts as
            // empty for TextUtils.isEmpty, so a plain request goes out instead.
            if (!TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            AdSlot adSlot = builder.build();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
            return adSlot;
        }
    }
    @Override
    protected String getBiddingToken2() {
        long startTime = System.currentTimeMillis();
        {
            // Builds a fresh slot, so the token reflects the current adMarkup and render-control
            // setting.
            String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 5);
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
            return biddingToken;
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        {
            TTAdNative adNativeLoader = createAdNative2();
            //创建广告请求参数AdSlot
            AdSlot adSlot = buildAdSlot2();
            // loadFeedAd answers through this listener later, and loadAd itself returns before
            // either callback runs.
            adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + message);
                    // loadNext starts the fallback before loadFailStat records the failure, with
                    // the code and message joined into one string.
                    loadNext();
                    loadFailStat(code+StringDecoder.decode(new byte[]{},new byte[]{})+message);
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1679640957891L) {                         System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));                     }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    long startTime = System.currentTimeMillis();
                    {
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                        // A null or empty list counts as a failed load: it moves to loadNext,
                        // records no fail stat and never calls onAdLoaded.
                        if (null == ads || ads.isEmpty()) {
                            loadNext();
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1679640957891L) {                                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));                             }
                            return;
                        }
                        // Only the first ad is kept even if the list holds more; the slot asks for
                        // one with setAdCount(1).
                        feedAd = ads.get(0);
                        nativeAdData = new CsjNativeAdWrapper(feedAd, adListener, PangleFeedAdWorker.this);
                        // The request ids come from the media extra info of the same ad that was
                        // stored.
                        applyRequestIds(ads.get(0).getMediaExtraInfo());
                        // Without a listener the ad is still stored and wrapped, so a later show
                        // can use it.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1679640957891L) {                             System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));                         }
                    }
                }
            });
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        {
            // The activity argument is not used; display goes through renderNativeView.
            renderNativeView();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
        }
    }

    // 通过反射从SDK内部对象中读取广告信息
    protected JSONObject getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        {
            // getDeclaredField only sees fields declared in that exact class, hence the climb two
            // levels above the ad's runtime class; a different hierarchy throws
            // NoSuchFieldException.
            Field field = feedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
            field.setAccessible(true);
            Object bean = field.get(feedAd);
            // The method is looked up with no parameter types on the field value's runtime class;
            // a null value throws NullPointerException, and a non-JSONObject result fails the
            // cast.
            Method infoMethod = bean.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            JSONObject adInfo = (JSONObject) infoMethod.invoke(bean);
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
            return adInfo;
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        {
            // The base class is cleaned up first; clearing feedAd afterwards keeps a second
            // destroy from releasing the ad again.
            super.destroy();
            if (feedAd != null) {
                feedAd.destroy();
                feedAd = null;
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1679640957891L) {                 System.out.println(endTime+StringDecoder.decode(new byte[]{},new byte[]{}));             }
        }
    }
}
