/*
 * Loads, renders and shows one template ad from the ByteDance open ad SDK for a bidding ad loader,
 * and places the rendered view into the banner container given through the worker params. loadAd
 * builds an AdSlot sized to that container and requests one ad. It keeps the first result,
 * attaches an interaction listener and calls render. Only onRenderSuccess stores the view and its
 * pixel size and reports the ad as loaded; load errors, empty results and render failures call
 * loadNext instead. doShow later reattaches listeners and a dislike callback to the stored ad and
 * adds the view to the container. The same slot builder also produces the bidding token,
 * getRawJson reads the loaded ad's raw JSON through reflection, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

public class TTNativeExpressWorker extends CsjBiddingAdLoader {
    /**
     * First ad from the last successful load; null before any load and after destroy, and read by
     * doShow, getRawJson and the dislike callback.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built once per load and reused by doShow, so showing again keeps the same click, show and
     * render callbacks.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Pixel size of the rendered view, set in onRenderSuccess; both stay 0 until then, and doShow
     * then adds the view without an explicit size.
     */
    private int adWidth, adHeight;
    /**
     * Rendered view, set only on render success; doShow attaches it only while it has no parent,
     * so a second show does not add it twice.
     */
    private View adView;

    public TTNativeExpressWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adUnitId) {
        super(ctx, adsource, positionConfigItem, adListener, params, adUnitId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject rawJson = getRawJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rawJson;
    }

    @Override
    protected String getBiddingToken2() {
        long startTime = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 5);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // Building the slot here means the container's width at load time decides the requested
        // template width.
        AdSlot adSlot = buildAdSlot4();
        TTAdNative nativeAd = createAdNative2();
        nativeAd.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The failure stat and log carry both the SDK code and its message before control
                // passes on through loadNext.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957882L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long startTime = System.currentTimeMillis();
                // A null or empty list only calls loadNext; unlike onError, no failure stat is
                // recorded.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957882L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used, which matches the slot's ad count of 1.
                expressAd = ads.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());

                // doShow sets a fresh download listener again, so the one set here covers the time
                // between load and show.
                expressAd.setDownloadListener(new InstallReminderDownloadListener(TTNativeExpressWorker.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long startTime = System.currentTimeMillis();
                        // adListener may be null, so every callback checks it before forwarding.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957882L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long startTime = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957882L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long startTime = System.currentTimeMillis();
                        // A render failure is handled like a load failure: log, stat with code and
                        // message, then loadNext, while adView stays unset.
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadNext();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957882L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long startTime = System.currentTimeMillis();
                        // The SDK reports the size in dp and it is converted to pixels for layout;
                        // onAdLoaded fires only here, so loaded means a view is ready to attach.
                        adView = view;
                        adWidth = DensityUtils.dpToPx(width);
                        adHeight = DensityUtils.dpToPx(height);
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1679640957882L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener); //render之前增加此行代码，监听本次请求返回的广告数据。
                // The render outcome is delivered through onRenderSuccess or onRenderFail on the
                // listener set on the line above.
                expressAd.render();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957882L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The width in dp comes from the container's inner width, which is its width minus left and
     * right padding. For example, 1080 px minus 24 px of padding on each side gives 1032 px, which
     * is then converted by pxToDp. The value falls back to 320 when there are no params, no
     * container, or the container has no positive inner width yet, for example before layout.
     */
    private AdSlot buildAdSlot4() {
        long startTime = System.currentTimeMillis();
        int viewWidth;
        if(params != null && params.getBannerContainer()!=null) {
            ViewGroup container = params.getBannerContainer();
            int measuredWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (measuredWidth > 0) {
                viewWidth = DensityUtils.pxToDp(measuredWidth);
            } else {
                viewWidth = 320;
            }
        } else {
            viewWidth = 320;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(viewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        // With a bid markup present, the slot is tied to that bid; otherwise it is a plain request
        // by position id.
        if(!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Applied after the base fields so it can add to or override them before build.
        applyPrimeParams(builder);
        AdSlot adSlot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Without an activity, nothing is attached and no listeners are set; the call only logs
        // and returns.
        if(activity == null) {
            AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957883L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(expressAd != null) {

            // Listeners are reset on each show, and the dislike callback is set here because it
            // needs the showing activity.
            expressAd.setDownloadListener(new InstallReminderDownloadListener(this));

            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long startTime = System.currentTimeMillis();
                    if(expressAd != null) {
                        // Choosing a dislike option removes the ad view from its parent and
                        // reports the ad closed; onShow and onCancel take no action.
                        ViewVisibility.removeFromParent(expressAd.getExpressAdView());
                    }
                    if(adListener != null) {
                        adListener.onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957883L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onShow() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957883L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957883L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }


        // The view is attached only if render succeeded, it has no parent yet and a container
        // exists; otherwise this show adds nothing visible. A new centered frame, full width with
        // wrapped height, is added to the container first and then holds the ad view.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout adFrame = new FrameLayout(activity);
            layoutParams.gravity = Gravity.CENTER;
            adContainer.addView(adFrame, layoutParams);
            // When the render size is known, it is used. For example, 360 by 200 dp at density 3
            // gives 1080 by 600 px, centered in the frame. Otherwise the view is added with
            // default layout params.
            if (adWidth > 0 && adHeight > 0) {
                FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                contentLayoutParams.gravity = Gravity.CENTER;
                adFrame.addView(adView, contentLayoutParams);
            } else {
                adFrame.addView(adView);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null when no ad is loaded. Otherwise it reads a declared field of the ad's runtime
     * class and invokes a declared no-argument method on that field's value, casting the result to
     * JSONObject. A missing field or method throws NoSuchFieldException or NoSuchMethodException
     * to the caller.
     */
    protected JSONObject getRawJson() throws Throwable{
        long startTime = System.currentTimeMillis();
        if(expressAd == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957883L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // reads the raw ad JSON from the SDK's internal ad object via reflection
        Class nativeClass = expressAd.getClass();
        Field adField = nativeClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is declared inside the SDK class, so access must be opened before get can read
        // it.
        adField.setAccessible(true);
        Object aciObject = adField.get(expressAd);
        Method method = aciObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject rawJson = (JSONObject) method.invoke(aciObject);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rawJson;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base cleanup runs first, then the SDK ad is destroyed and cleared, so getRawJson
        // returns null afterwards and doShow skips listener setup.
        super.destroy();
        if(expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957883L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
