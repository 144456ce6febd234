/*
 * Loads and shows one interstitial-style express ad from the ad SDK for a bidding ad source. The
 * worker builds an AdSlot, uses it both to fetch a bidding token and to request the ad, keeps the
 * first returned ad, and renders it. Only after a successful render does it report the ad as
 * loaded to the shared adListener. Load errors, empty results and render failures all pass control
 * on through loadNext. doShow later displays the kept ad, getAdvertisersInformation reads its bid
 * data by reflection, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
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

public class NativeExpressAdWorker extends CsjBiddingAdLoader {

    /**
     * The single ad kept from the load callback; it is null before a successful load and after
     * destroy, and getBidInfoJson, doShow and destroy all read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built once per successful load and attached to the ad again in doShow, so callbacks reach
     * adListener whichever path set them last.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Copied from the position config in the constructor; getAcceptedHeight uses it to choose the
     * express view height.
     */
    private int adStyle;

    /**
     * Returns the bid info JSON of the loaded ad and passes on any reflection error unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long c = System.currentTimeMillis();

        try {
            return getBidInfoJson();
        } finally {
            // Elapsed time is printed only when it exceeds the fixed threshold; the returned value
            // does not depend on this block, and the same pattern repeats in every method below.
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public NativeExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String biddingToken) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, biddingToken);
        // Read after the super constructor, so adStyle is set once the worker is fully
        // constructed.
        adStyle = positionConfigItem.getAdStyle();
    }

    @Override
    protected String getBiddingToken2() {
        long c = System.currentTimeMillis();

        try {
            // The token is requested with the same slot that loadAd builds, so it carries the same
            // sizes, code id and bid markup.
            return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 2);
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void loadAd() {
        long c = System.currentTimeMillis();
        // Built before the request so it includes adMarkup and the prime params current at load
        // time.
        final AdSlot adSlot = buildAdSlot3();
        try {
            // The results arrive in the listener below, which either keeps and renders the ad or
            // moves on to the next source.
            createAdNative2().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    long c = System.currentTimeMillis();

                    try {
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+errorCode+ StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                        // The failure stat records the code and message joined into one string;
                        // loadNext then hands the request to the next source.
                        loadFailStat(errorCode+ StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                        NativeExpressAdWorker.this.loadNext();
                    } finally {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1679640957881L) {
                            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    long c = System.currentTimeMillis();

                    try {
                        // A null or empty list also moves on to the next source, but here no
                        // failure stat is recorded.
                        if (ads == null || ads.size() == 0) {
                            NativeExpressAdWorker.this.loadNext();
                            return;
                        }
                        // Only the first ad is kept; the slot asks for one ad, so any extra
                        // entries are ignored.
                        expressAd = ads.get(0);
                        // The request ids are taken from the ad's media extra info before any
                        // callback can fire.
                        applyRequestIds(expressAd.getMediaExtraInfo());
                        expressAd.setDownloadListener(new InstallReminderDownloadListener(NativeExpressAdWorker.this));
                        // Each callback logs and then forwards to adListener only when it is
                        // non-null, so a worker without a listener still renders and shows.
                        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                long c = System.currentTimeMillis();

                                try {
                                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                } finally {
                                    long d = System.currentTimeMillis() - c;
                                    if (d > 1679640957881L) {
                                        System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                                long c = System.currentTimeMillis();

                                try {
                                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                } finally {
                                    long d = System.currentTimeMillis() - c;
                                    if (d > 1679640957881L) {
                                        System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                long c = System.currentTimeMillis();

                                try {
                                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                } finally {
                                    long d = System.currentTimeMillis() - c;
                                    if (d > 1679640957881L) {
                                        System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                long c = System.currentTimeMillis();

                                try {
                                    AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                                    // A render failure is treated like a load error and passes to
                                    // the next source, so adListener never gets onAdLoaded for
                                    // this ad.
                                    NativeExpressAdWorker.this.loadNext();
                                } finally {
                                    long d = System.currentTimeMillis() - c;
                                    if (d > 1679640957881L) {
                                        System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                long c = System.currentTimeMillis();

                                try {
                                    if (adListener != null) {
                                        // Loaded is reported here, after rendering, not when the
                                        // load callback returns.
                                        adListener.onAdLoaded();
                                    }
                                } finally {
                                    long d = System.currentTimeMillis() - c;
                                    if (d > 1679640957881L) {
                                        System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                        };
                        expressAd.setExpressInteractionListener(interactionListener);
                        // Rendering ends in onRenderSuccess or onRenderFail on the listener set
                        // just above.
                        expressAd.render();
                    } finally {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1679640957881L) {
                            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private AdSlot buildAdSlot3() {
        long c = System.currentTimeMillis();
        // The express view is 350 wide, and its height comes from the ad style; images accept 640
        // by 320, and one ad is requested.
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, getAcceptedHeight(350))
                .setImageAcceptedSize(640, 320)
                ;
        // The bid markup is attached only when it is non-empty; otherwise the slot makes a plain
        // request by code id.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }

        // Runs before build so that whatever applyPrimeParams sets on the builder is part of the
        // slot.
        applyPrimeParams(builder);

        try {
            return builder.build();
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // Height for the given width, depending on the ad style; 0 for unknown styles
    private int getAcceptedHeight(int width) {
        long c = System.currentTimeMillis();

        try {
            // For width 350, style 52 gives 350, style 53 gives 350/2*3 = 175*3 = 525, and style
            // 54 gives 350/3*2 = 116*2 = 232, because integer division truncates before the
            // multiply.
            if (adStyle == 52) {
                return width;
            } else if (adStyle == 53) {
                return width/2*3;
            } else if (adStyle == 54) {
                return width /3*2;
            }
            return 0;
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long c = System.currentTimeMillis();

        try {
            // Does nothing when no ad is loaded, after destroy, or when the activity is null.
            if (expressAd != null && activity != null) {
                // A fresh download listener and the listener built at load time are set again just
                // before showing.
                expressAd.setDownloadListener(new InstallReminderDownloadListener(this));
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.showInteractionExpressAd(activity);
            }
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Reads the bid information JSON from the loaded ad's internal object via reflection.
     */
    protected JSONObject getBidInfoJson() throws Throwable {
        long c = System.currentTimeMillis();

        try {
            // Reads a private field of the ad object, then calls a no-argument method on that
            // field's value; this needs a loaded ad, because a null expressAd throws
            // NullPointerException here.
            Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            Object tempObject = field.get(expressAd);

            Method method = tempObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast throws ClassCastException if the method returns anything other than a
            // JSONObject.
            JSONObject bidInfoJson = (JSONObject) method.invoke(tempObject);

            return bidInfoJson;
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void destroy() {
        long c = System.currentTimeMillis();

        try {
            // The base cleanup runs first; the ad is then destroyed and cleared, so later doShow
            // calls do nothing.
            super.destroy();
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        } finally {
            long d = System.currentTimeMillis() - c;
            if (d > 1679640957882L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
