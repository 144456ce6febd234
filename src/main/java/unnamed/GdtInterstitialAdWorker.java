/*
 * Adapts a GDT unified interstitial ad to the BaseAdWorker lifecycle. loadAd builds a
 * UnifiedInterstitialAD with an anonymous callback object and starts a full-screen load. The SDK
 * callbacks then report load, exposure, click, video completion and close to the shared
 * adListener, or hand off to the next source through loadNext when nothing is filled. The
 * interstitialAd field is the state every other method shares: only loadAd assigns it, and
 * showing, bidding notices, destroy and the reflective JSON read all act on it. Bidding runs as a
 * price capture on receive, followed by either a win or a loss notice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAdWorker extends BaseAdWorker {

    /**
     * Set only by the active-branch of loadAd and never cleared afterwards, so it stays null until
     * a load has started and still points at the SDK object after destroy.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Delegates entirely to getAdInfoJson, so any reflection failure there, including a null ad
     * before loading, propagates out through the declared Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object adInfo = getAdInfoJson();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Same timing pattern as in every method here: the span between two clock reads is printed
        // only when it exceeds the constant, and it never changes the return value or the control
        // flow.
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return adInfo;
    }

    /**
     * Passes every argument straight to BaseAdWorker and adds no state of its own; interstitialAd
     * stays null until loadAd runs.
     */
    public GdtInterstitialAdWorker(Context context, final AdSource source, final PositionConfigBean.PositionConfigItem item, final IAdListener listener, final AdWorkerParams params, final String extraParam) {
        super(context, source, item, listener, params, extraParam);
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK constructor below takes an Activity, so without one the worker does not try to
        // load. It logs, moves to the next source, and records the failure with the same message,
        // in that order.
        if(this.activity == null) {
            String message = StringDecoder.decode(new byte[]{},new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, message);
            this.loadNext();
            this.loadFailStat(message);
            // The toast is shown only when the global config enables it, and it names this
            // worker's sceneAdId next to the failure message.
            if(AdCoreConfig.getInstance().isToastEnabled()) {
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{},new byte[]{}) + this.sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if(elapsed > 1679640957911L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }

        } else {
            // Each callback reaches the worker through GdtInterstitialAdWorker.this, so they read
            // the worker's current adListener and interstitialAd when they fire, not at
            // construction.
            UnifiedInterstitialADListener adListenerImpl = new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A no-fill first emits this event, then falls through to loadNext, so the
                    // chain keeps moving even though this source produced nothing.
                    GdtInterstitialAdWorker.this.reportEvent("", 0, 3);
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}) + error.getErrorMsg());
                    GdtInterstitialAdWorker.this.loadNext();
                    // The failure stat joins the SDK error code and message around a separator, so
                    // both values reach the statistics.
                    GdtInterstitialAdWorker.this.loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + error.getErrorMsg());
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADOpened() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADReceive() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    // The price and request id are read from the loaded ad before onAdLoaded
                    // fires, so anything reacting to the load already sees them applied.
                    // loadSucceed is set before the listener call for the same reason.
                    GdtInterstitialAdWorker.this.applyEcpmPrice(GdtInterstitialAdWorker.this.interstitialAd.getECPM(), GdtInterstitialAdWorker.this.interstitialAd.getECPMLevel());
                    GdtInterstitialAdWorker.this.applyPlacementRequestId(GdtInterstitialAdWorker.this.interstitialAd.getExtraInfo());
                    GdtInterstitialAdWorker.this.loadSucceed = true;
                    // adListener may be null; every forwarding call in these callbacks is guarded
                    // the same way, and a null listener just drops the event.
                    if(GdtInterstitialAdWorker.this.adListener != null) {
                        GdtInterstitialAdWorker.this.adListener.onAdLoaded();
                    }

                    // The media listener is attached only once an ad has been received, so it is
                    // installed again on each successful load. Of its callbacks, only
                    // onVideoComplete forwards anything; the rest just log.
                    GdtInterstitialAdWorker.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoLoading() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoReady(long videoDuration) {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}) + videoDuration);
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoStart() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoComplete() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            // The only video event passed to the app: completion becomes
                            // onVideoFinish, independent of whether the ad is later closed.
                            if(GdtInterstitialAdWorker.this.adListener != null) {
                                GdtInterstitialAdWorker.this.adListener.onVideoFinish();
                            }

                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoError(AdError error) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Guards against a null error. With null, only the prefix is logged;
                            // otherwise the message and code are appended, each behind its own
                            // separator.
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}) + (error != null?StringDecoder.decode(new byte[]{},new byte[]{}) + error.getErrorMsg() + StringDecoder.decode(new byte[]{},new byte[]{}) + error.getErrorCode() : ""));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoPageOpen() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoPageClose() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if(elapsed > 1679640957911L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                        }
                    });
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onVideoCached() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADExposure() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    // SDK exposure is what the app sees as onAdShowed. doShow itself does not
                    // signal anything, so a show call that never exposes produces no event.
                    if(GdtInterstitialAdWorker.this.adListener != null) {
                        GdtInterstitialAdWorker.this.adListener.onAdShowed();
                    }

                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADClicked() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    // Clicks are forwarded one-to-one; leaving the application, handled next,
                    // forwards nothing.
                    if(GdtInterstitialAdWorker.this.adListener != null) {
                        GdtInterstitialAdWorker.this.adListener.onAdClicked();
                    }

                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADLeftApplication() {
                    // Leaving the application has no handling beyond the timing block.
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onADClosed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLog.logInfo((String)null, StringDecoder.decode(new byte[]{},new byte[]{}));
                    // Every close reports onRewardFinish before onAdClosed, even though this is an
                    // interstitial. Listeners that grant rewards therefore see completion on any
                    // close, whether or not the video finished.
                    if(GdtInterstitialAdWorker.this.adListener != null) {
                        GdtInterstitialAdWorker.this.adListener.onRewardFinish();
                        GdtInterstitialAdWorker.this.adListener.onAdClosed();
                    }

                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onRenderSuccess() {
                    // Render success and failure are ignored; the outcome of a load is decided
                    // only by onADReceive or onNoAD.
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }

                @Override
                public void onRenderFail() {
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if(elapsed > 1679640957911L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }

                }
            };
            // TextUtils.isEmpty treats both null and "" as empty. Either way the plain constructor
            // is used; otherwise the bidding constructor gets a null middle string and the token.
            if(TextUtils.isEmpty(this.biddingToken)) {
                this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, adListenerImpl);
            } else {
                this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, adListenerImpl, (String)null, this.biddingToken);
            }

            // Starts the asynchronous load; success or failure arrives only through the listener
            // above, so this method returns before either is known.
            this.interstitialAd.loadFullScreenAD();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if(elapsed > 1679640957911L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }

        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always reports ECPM support, which matches onADReceive supplying a price from the SDK.
        boolean supported = true;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return supported;
    }

    @Override
    protected void reportBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        // The win notice carries winPrice from the base class. Before any load the ad is null and
        // nothing is sent.
        if(this.interstitialAd != null) {
            this.interstitialAd.sendWinNotification(this.winPrice);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shows using the Activity passed in, not the one used to load. With no ad loaded the call
        // silently does nothing and no callback fires.
        if(this.interstitialAd != null) {
            this.interstitialAd.showFullScreenAD(activity);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    @Override
    protected void loadAdWithPrice(String winnerName, int price) {
        long currentTimeMillis = System.currentTimeMillis();
        // The loss notice passes the competing price, the fixed value 1 as the SDK's second
        // argument, and the winner's name. It is logged first with the source type and position
        // id; with no ad loaded, neither the log nor the notice happens.
        if(this.interstitialAd != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + winnerName + StringDecoder.decode(new byte[]{},new byte[]{}) + price);
            this.interstitialAd.sendLossNotification(price, 1, winnerName);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always true, whether or not the loaded creative actually contains a video.
        boolean video = true;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return video;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base cleanup runs before the SDK object is destroyed. The field is not reset, so a
        // later doShow or bidding call would still reach the destroyed ad.
        super.destroy();
        if(this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    // Walks the SDK's private fields by reflection down to the loaded ad's JSON data.
    protected JSONObject getAdInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // The walk starts at the ad's grandparent class, because the first field is looked up
        // there rather than on the runtime class. The next three hops use each value's runtime
        // class, and the last uses the parent of that class.
        Object delegate = ReflectionUtils.getFieldValue(this.interstitialAd, this.interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        // Each hop feeds its result into the next, so a null at any step ends in a
        // NullPointerException on getClass. That includes calling this before loadAd has set
        // interstitialAd.
        Object current = ReflectionUtils.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        current = ReflectionUtils.getFieldValue(current, current.getClass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        current = ReflectionUtils.getFieldValue(current, current.getClass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        // The final value is cast to JSONObject. If that field holds another type, a
        // ClassCastException escapes to getAdvertisersInformation.
        JSONObject adJson = (JSONObject)ReflectionUtils.getFieldValue(current, current.getClass().getSuperclass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if(elapsed > 1679640957911L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return adJson;
    }
}
