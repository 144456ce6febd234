/*
 * Adapts a native express ad from the com.qq.e SDK to the banner flow of BaseAdWorker. loadAd
 * builds an SDK listener and a loader sized to the banner container, then requests one ad.
 * onADLoaded keeps the first view, records its price and request id, marks the load as succeeded
 * and notifies adListener, while an empty result or onNoAD passes control on through loadNext.
 * doShow later renders the kept view into the container. Bidding outcomes, destruction and
 * reflective reading of ad details all work on that same kept view, so they need a completed load
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdContainerWatcher;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * Each SDK callback is forwarded to adListener or to the base worker's load chain, and the loaded
 * view is kept in one shared field.
 */
public class NativeExpressBannerAdapter extends BaseAdWorker {


    /**
     * Null until onADLoaded stores the first returned view; doShow, the win and loss reports,
     * destroyAd and getAdInfoJson all read it.
     */
    private NativeExpressADView adView;

    public NativeExpressBannerAdapter(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener adListener, AdWorkerParams params, String seq){
        super(ctx, adsource, positionConfigItem, adListener, params, seq);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Timing is measured around the call and printed only when it passes the fixed threshold;
        // the JSON is returned unchanged either way.
        long startTime = System.currentTimeMillis();
        JSONObject json = getAdInfoJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load: loadNext runs, loadSucceed is left
                // as it was and adListener is not told.
                if(list != null && !list.isEmpty()){
                    adView = list.get(0);
                    // Bound data may be null, in which case no price is applied and the load still
                    // succeeds.
                    AdData adData = adView.getBoundData();
                    if(adData != null){
                        applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    applyPlacementRequestId(adView.getExtraInfo());
                    // The flag is set before the listener runs, so code reacting to onAdLoaded
                    // already sees the load as done.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else{
                    loadNext();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The event is reported before loadNext hands over to the next source; the failure
                // stat then joins the error code and message with a decoded separator.
                reportEvent("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957913L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // An activity context is preferred; without one the loader is built on the application
        // context.
        ContextWrapper activityCtx = activity != null ? activity : application;

        // Width is in dp and defaults to 320. When the container has a laid-out width, horizontal
        // padding is taken off and the rest converted from px. For example, 1080 px less 30 px on
        // each side gives 1020 px, which is 340 dp at density 3. A width of 0 before layout keeps
        // the default.
        int adViewWidth = 320;
        if(params != null && params.getBannerContainer() != null){
            ViewGroup bannerContainer = params.getBannerContainer();
            int actualWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if(actualWidth > 0){
                adViewWidth = SizeUtils.px2dp(actualWidth);
            }
        }
        // This local loader shadows the field of the same name; the field is only filled by
        // onADLoaded.
        NativeExpressAD adView ;
        // With no bidding token, whether null or empty, the plain constructor is used; otherwise
        // the token is passed so the request joins bidding.
        if(TextUtils.isEmpty(biddingToken)) {
            adView = new NativeExpressAD(activityCtx, new ADSize(adViewWidth,ADSize.AUTO_HEIGHT), positionId, nativeListener);
        }else{
            adView = new NativeExpressAD(activityCtx, new ADSize(adViewWidth,ADSize.AUTO_HEIGHT), positionId, nativeListener,biddingToken);
        }
        //视频播放设置
        adView.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Only one ad is asked for, matching the use of the first list element in onADLoaded.
        adView.loadAD(1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (adView != null) {
            // winPrice comes from the base worker; nothing is sent if no view has been loaded.
            adView.sendWinNotification(winPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 上报竞价失败
     */
    @Override
    protected void loadAdWithPrice(String bidInfo, int price) {
        // Only sent when a view was loaded. The price and bidInfo passed in go to the loss
        // notification with reason value 1, after a debug log of source type, position, bid info
        // and price.
        long startTime = System.currentTimeMillis();
        if (adView != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidInfo
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            adView.sendLossNotification(price, 1, bidInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The parent check stops a second doShow from attaching the same view again; without
        // bannerContainer params nothing is shown.
        if (adView != null && adView.getParent() == null && params != null) {
            ViewGroup adLayout = params.getBannerContainer();
            if (adLayout != null) {
                // Render is started before the view is attached; its outcome arrives through
                // onRenderSuccess or onRenderFail, which only log.
                adView.render();

                // A wrapper spans the container width with wrap-content height and is centred; the
                // ad view sits centred inside it at its own size.
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout frameLayout = new FrameLayout(activity);
                params2.gravity = Gravity.CENTER;
                adLayout.addView(frameLayout, params2);

                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.gravity = Gravity.CENTER;
                frameLayout.addView(adView,params3);

                // The wrapper and view are handed to the watcher with destroyAd as the callback,
                // so cleanup is tied to that wrapper.
                AdContainerWatcher.watch(frameLayout, adView, this::destroyAd);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void destroyAd(){
        long startTime = System.currentTimeMillis();
        // The SDK view is destroyed but the field keeps its reference, so later calls still find
        // it non-null.
        if(adView != null){
            adView.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected JSONObject getAdInfoJson() throws Throwable{
        long startTime = System.currentTimeMillis();
        // Needs a loaded view, since getClass on a null field throws. Four private fields are read
        // in a chain, each named by a decoded string. The first two are looked up on the runtime
        // class and the last two on its superclass, and the final value is cast to JSONObject. Any
        // reflection failure or cast error propagates as Throwable to getAdvertisersInformation.
        Object gdtAdField = ReflectionUtils.getFieldValue(adView, adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object gdtMemoField = ReflectionUtils.getFieldValue(gdtAdField, gdtAdField.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object gdtSingleOneMemoField = ReflectionUtils.getFieldValue(gdtMemoField, gdtMemoField.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject) ReflectionUtils.getFieldValue(gdtSingleOneMemoField, gdtSingleOneMemoField.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957913L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;

    }
}
