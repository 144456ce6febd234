/*
 * Loads, renders and shows one express banner ad from the openadsdk SDK for a configured ad
 * position, with support for a bid token and bid markup. loadAd builds an AdSlot, requests one
 * banner, keeps the first returned ad in expressAd, attaches download and interaction listeners
 * and renders it. Render success reports loaded; an empty result, a load error or a render failure
 * falls through to loadNext. doShow later adds the rendered view to the banner container from
 * params, and onDestroy releases the ad. expressAd is shared by the load callbacks, doShow,
 * onDestroy and the reflective read in getRawAdObject, so a load must have delivered an ad before
 * those do useful work.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoBannerAdWorker extends CsjBiddingAdLoader {

    /**
     * Ad from the latest successful load; null before any load and after onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built in the load callback and set on the ad again in doShow, so show, click and render
     * events keep reaching adListener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    /**
     * Accepted express view height passed to the slot; protected so a subclass can set it before
     * createAdSlot runs, otherwise 0 is sent.
     */
    protected int bannerHeight = 0;

    /**
     * Hands back the SDK ad's internal JSON from getRawAdObject; throws if no ad is loaded yet or
     * any reflective step fails.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long  startTime= System.currentTimeMillis();

        JSONObject object = getRawAdObject();
        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return object;
    }

    public TouTiaoBannerAdWorker(Context context, AdSource adPlan, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adStrategyId) {
        super(context, adPlan, positionConfigItem, listener, params, adStrategyId);
    }


    /**
     * Uses the same slot as loadAd, so the token matches the position and size that will later be
     * loaded.
     */
    @Override
    protected String getBiddingToken2() {
        long  startTime= System.currentTimeMillis();

        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true, 1);
        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long  startTime= System.currentTimeMillis();

        AdSlot adSlot = createAdSlot();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = createAdNative2();
        // The request is asynchronous: loadAd returns at once and the result arrives in one of the
        // two callbacks below.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long  startTime= System.currentTimeMillis();

                // A null or empty list is not counted by loadFailStat; the worker simply moves on
                // to the next source.
                if (ads == null || ads.size() == 0){loadNext();long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}return;}

                // Only the first ad is used, matching the ad count of 1 requested in createAdSlot.
                expressAd = ads.get(0);

                // Request ids are taken from the ad's media extra info before rendering, while the
                // ad is known to be non-null.
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new InstallReminderDownloadListener(TouTiaoBannerAdWorker.this));

                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long  startTime= System.currentTimeMillis();

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957885L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long  startTime= System.currentTimeMillis();

                        // Click and show-notify flags are reset for each new impression so events
                        // from an earlier show are not carried over.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957885L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long  startTime= System.currentTimeMillis();

                        // A render failure after a successful load still moves on to the next
                        // source, and adListener never gets onAdLoaded for this ad.
                        loadNext();
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957885L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long  startTime= System.currentTimeMillis();

                        // Loaded is reported only after rendering succeeds, so listeners are not
                        // told about an ad whose view could not be built.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957885L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }
                };

                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The listener is set before render so the render success or failure callback
                // reaches it.
                expressAd.render();

                long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onError(int code, String message) {
                long  startTime= System.currentTimeMillis();

                // Error code and message are joined into one string for the failure stat before
                // trying the next source.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                 loadNext();

                long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });

        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }



    private AdSlot createAdSlot() {
        long  startTime= System.currentTimeMillis();

        // Width in dp of the banner container's content area, 320 if it is not known yet
        int expressWidth = 320;
        // Padding is removed before converting: a 1080 px container with 24 px padding on each
        // side gives 1032 px, which DensityUtils.pxToDp turns into dp. Before layout the width is
        // 0, so the 320 default stays.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int width = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (width > 0) {
                expressWidth = DensityUtils.pxToDp(width);
            }
        }

        // Image size is fixed at 640 by 320 whatever the container width is.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, bannerHeight)
                .setImageAcceptedSize(640, 320);

        // When bid markup is present the slot carries it, so the load fetches the ad that won the
        // bid rather than a fresh one.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // applyPrimeParams may add further settings to the builder before the slot is built.
        applyPrimeParams(builder);

        AdSlot slot = builder.build();
        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}return slot;
    }

    @Override
    protected void doShow(Activity activity) {
        long  startTime= System.currentTimeMillis();

        final TTNativeExpressAd ad = expressAd;
        // Showing is skipped when nothing is loaded, when the ad view already has a parent (for
        // example on a second show), or when there is no container to add it to.
        if (ad == null || ad.getExpressAdView().getParent() != null || params == null || params.getBannerContainer() == null){long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}return;}

        // Download and interaction listeners are set again on the ad just before its view is
        // attached.
        ad.setDownloadListener(new InstallReminderDownloadListener(TouTiaoBannerAdWorker.this));
        ad.setExpressInteractionListener(expressInteractionListener);
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                long  startTime= System.currentTimeMillis();

                long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                long  startTime= System.currentTimeMillis();

                // Picking a dislike reason removes the banner and reports it closed; expressAd is
                // read at callback time and may be null by then if the worker was destroyed.
                if (expressAd != null){ViewVisibility.removeFromParent(expressAd.getExpressAdView());}
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onCancel() {
                long  startTime= System.currentTimeMillis();

                long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });

        // Adds the view of the expressAd field rather than the local copy; both point at the same
        // ad at this moment.
        params.getBannerContainer().addView(expressAd.getExpressAdView());

        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected void onDestroy() {
        long  startTime= System.currentTimeMillis();

        // The parent cleanup runs first; the SDK ad is then destroyed and the field cleared so a
        // later doShow returns early.
        super.onDestroy();

        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Two reflective steps: read a private field of the ad object, then call a no-argument
     * declared method on that value and cast its result to JSONObject. A null expressAd gives a
     * NullPointerException, and a missing field or method throws a reflection exception to the
     * caller.
     */
    protected JSONObject getRawAdObject() throws Throwable {
        long  startTime= System.currentTimeMillis();

        // Reads the ad's internal JSON data from the SDK object via reflection
         Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
         field.setAccessible(true);
         Object obj =  field.get(expressAd);
         Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
         JSONObject jsonObject = (JSONObject) method.invoke(obj);
        long  elapsed= System.currentTimeMillis() - startTime;if(elapsed>1679640957886L){System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));}return jsonObject;
    }

}
