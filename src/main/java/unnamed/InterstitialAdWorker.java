/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD and passes its
 * callbacks on to the listener and bidding flow inherited from BaseAdWorker. loadAd builds the SDK
 * object, adding the bidding token when one is set, and starts the request. onADReceive records
 * the eCPM and request id, marks the load as succeeded and notifies the listener, while onNoAD
 * records a failure and moves on to the next source. doShow, reportBiddingWin and loadAdWithPrice
 * all act on the one unifiedAd field and do nothing until loadAd has created it; destroy releases
 * it. The mute setting is applied before loading and again before showing.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 腾讯优量汇 插屏广告
 */

public class InterstitialAdWorker extends BaseAdWorker {
    /**
     * The SDK ad object. It stays null until loadAd runs with a non-null activity, and every other
     * method checks it before use, except readExtraInfo.
     */
    private UnifiedInterstitialAD unifiedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject info = this.readExtraInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    public InterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAdWithPrice(String bidderId, int bidPrice) {
        long startTime = System.currentTimeMillis();
        if (this.unifiedAd != null) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidderId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
            this.unifiedAd.sendLossNotification(bidPrice, 1, bidderId);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The SDK object cannot be built without an activity, so the load fails at once. It logs
        // the message, hands off to the next source through loadNext, records the failure
        // statistics, and shows a toast with the scene id when toasts are enabled.
        if (this.activity == null) {
            String tips = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logInfo(AD_LOG_TAG, tips);
            this.loadNext();
            this.loadFailStat(tips);
            if (AdCoreConfig.getInstance().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + tips, Toast.LENGTH_SHORT).show();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957917L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } else {
            // This one listener instance receives every SDK callback for this load. Callbacks the
            // worker does not act on (opened, video cached, left application, render success or
            // failure) only run the timing check.
            UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    long startTime = System.currentTimeMillis();
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    // The failure path hands off to the next source before recording the
                    // statistic. The statistic combines the SDK error code and message.
                    InterstitialAdWorker.this.reportEvent("", 0, 3);
                    InterstitialAdWorker.this.loadNext();
                    InterstitialAdWorker.this.loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onADOpened() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onADReceive() {
                    long startTime = System.currentTimeMillis();
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The price and request id are stored before loadSucceed is set and the
                    // listener is told. A listener reacting to onAdLoaded can therefore already
                    // read them.
                    InterstitialAdWorker.this.applyEcpmPrice(InterstitialAdWorker.this.unifiedAd.getECPM(), InterstitialAdWorker.this.unifiedAd.getECPMLevel());
                    InterstitialAdWorker.this.applyPlacementRequestId(InterstitialAdWorker.this.unifiedAd.getExtraInfo());
                    InterstitialAdWorker.this.loadSucceed = true;
                    if (InterstitialAdWorker.this.adListener != null) {
                        InterstitialAdWorker.this.adListener.onAdLoaded();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onVideoCached() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onADExposure() {
                    long startTime = System.currentTimeMillis();
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An exposure reported by the SDK is passed to the listener as a show event. A
                    // null listener is skipped in this and every other forwarding callback.
                    if (InterstitialAdWorker.this.adListener != null) {
                        InterstitialAdWorker.this.adListener.onAdShowed();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                /**
                 * 插屏广告点击回调
                 */
                @Override
                public void onADClicked() {
                    long startTime = System.currentTimeMillis();
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (InterstitialAdWorker.this.adListener != null) {
                        InterstitialAdWorker.this.adListener.onAdClicked();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onADLeftApplication() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                /**
                 * 插屏广告关闭回调
                 */
                @Override
                public void onADClosed() {
                    long startTime = System.currentTimeMillis();
                    Logger.logInfo((String)null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (InterstitialAdWorker.this.adListener != null) {
                        InterstitialAdWorker.this.adListener.onAdClosed();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onRenderSuccess() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

                @Override
                public void onRenderFail() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640957917L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            };
            // A non-empty bidding token selects the five-argument constructor used for bidding. An
            // empty or null token gives a plain request on the position id.
            if (TextUtils.isEmpty(this.biddingToken)) {
                //创建插屏广告实例
                this.unifiedAd = new UnifiedInterstitialAD(this.activity, this.positionId, listener);
            } else {
                this.unifiedAd = new UnifiedInterstitialAD(this.activity, this.positionId, listener, null, this.biddingToken);
            }

            // The video option is set before loadAD so the mute choice applies to the requested
            // ad.
            this.applyVideoOption();

            //代码位调用加载广告接口进行广告的请求。
            this.unifiedAd.loadAD();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957917L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (this.unifiedAd != null) {
            this.unifiedAd.sendWinNotification(this.winPrice);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (this.unifiedAd != null) {
            this.applyVideoOption();
            this.unifiedAd.show(activity);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * A mutedConfig of 0 leaves the SDK defaults untouched, and 1 mutes both auto-play and the
     * detail page. Any other nonzero value unmutes both; for example, 2 gives muted false.
     */
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        if (this.unifiedAd != null && this.mutedConfig != 0) {
            boolean muted = this.mutedConfig == 1;
            VideoOption option = (new VideoOption.Builder()).setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
            this.unifiedAd.setVideoOption(option);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (this.unifiedAd != null) {
            this.unifiedAd.destroy();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Reads seven private fields in a fixed chain. The first is declared on the grandparent class
     * of unifiedAd, the next five on each value's own class, and the last on the superclass of the
     * sixth value's class. A null unifiedAd or a null link throws NullPointerException from
     * getClass, and a final value that is not a JSONObject throws ClassCastException.
     */
    protected JSONObject readExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();

        // walks the SDK's internal object chain by reflection down to the ad's JSON data
        Object value = ReflectionUtils.getFieldValue(this.unifiedAd, this.unifiedAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = ReflectionUtils.getFieldValue(value, value.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957917L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return (JSONObject) value;
    }
}
