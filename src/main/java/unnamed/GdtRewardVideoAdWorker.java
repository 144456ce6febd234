/*
 * Loads and shows a full-screen interstitial from the GDT SDK (com.qq.e) and presents it to the ad
 * framework as a reward video. loadAd builds an SDK listener, creates the UnifiedInterstitialAD
 * (with the bidding token when one is set), applies mute options and starts the fetch; SDK
 * callbacks then feed the BaseAdWorker hooks (loadNext, loadFailStat, applyEcpmPrice,
 * applyPlacementRequestId) and the framework's adListener. The interstitialAd field is shared by
 * every later step, so doShow, reportBiddingWin, loadAdWithPrice and destroy do nothing until
 * loadAd has assigned it. extractAdInfo follows a chain of private fields inside that SDK object
 * by reflection to reach its ad JSON.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardVideoAdWorker extends BaseAdWorker {

    /**
     * Null until loadAd gets past its activity check; each later loadAd call replaces it with a
     * new SDK object, and every method below reads this same reference.
     */
    private UnifiedInterstitialAD interstitialAd;

    @Override
    protected  Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject result = extractAdInfo();
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public GdtRewardVideoAdWorker(Context ctx, AdSource ps, PositionConfigBean.PositionConfigItem pi, IAdListener listener, AdWorkerParams params, String scenedId) {
        super(ctx, ps, pi, listener, params, scenedId);
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The SDK constructor below takes an Activity, so without one the load fails at once: it
        // logs, hands off to the next source through loadNext, records the failure stat, and
        // returns before any SDK object is created.
        if (activity == null) {
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            // The toast appears only when the framework config enables toasts; it joins the
            // sceneAdId with the same error text that was logged.
            if (AdCoreConfig.getInstance().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            long end = System.currentTimeMillis();
            if (end - start > 1679640957913L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Receives SDK events after loadFullScreenAD starts. Each callback maps one SDK event onto
        // the base class or adListener, and several only log or do nothing.
        UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
                long start = System.currentTimeMillis();
                reportEvent("", 0, 3);
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad has been received. Most of its
                // methods only log; onVideoComplete is the one that forwards to adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();

                        }
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis();
                        if (end - start > 1679640957912L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() { // 广告内容曝光
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() { // 广告被点击
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long start = System.currentTimeMillis();


                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long start = System.currentTimeMillis();


                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long start = System.currentTimeMillis();


                long end = System.currentTimeMillis();
                if (end - start > 1679640957912L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // TextUtils.isEmpty treats null and "" alike, so either selects the plain constructor; a
        // non-empty token selects the five-argument constructor, which passes null and the token.
        if (TextUtils.isEmpty(biddingToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtListener, null, biddingToken);
        }
        // This has to run after interstitialAd is assigned, because applyVideoOption does nothing
        // while the field is null; it is placed before the fetch starts.
        applyVideoOption();
        // 调用loadFullScreenAD方法后进行广告拉取，成功拉取到广告后会回调onADReceive()方法
        interstitialAd.loadFullScreenAD();
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * mutedConfig has three cases: 0 leaves the SDK defaults untouched, 1 mutes both autoplay and
     * the detail page, and any other non-zero value unmutes both. For example, mutedConfig = 2
     * gives muted = false, so both setters receive false.
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        if (this.interstitialAd != null && mutedConfig != 0) {
            boolean muted = mutedConfig == 1;
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
            interstitialAd.setVideoOption(videoOption);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    @Override
    protected void reportBiddingWin() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity act) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(act);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAdWithPrice(String winnerAdnId, int winnerPrice) {
        long start = System.currentTimeMillis();
        if(interstitialAd != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerAdnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            interstitialAd.sendLossNotification(winnerPrice, 1, winnerAdnId);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    /**
     * Reads five private fields in a chain through ReflectionUtils.getFieldValue. The first is
     * looked up on the grandparent class of the SDK ad, the next three on the runtime class of
     * each value in turn, and the last on the superclass of the fourth value. Nothing is
     * null-checked: before loadAd assigns interstitialAd, the first getClass call throws
     * NullPointerException, and any null link fails the same way at the next step.
     */
    protected JSONObject extractAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        Object gdtBiddingAd = ReflectionUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object gdnReward = ReflectionUtils.getFieldValue(gdtBiddingAd, gdtBiddingAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adDataHolder = ReflectionUtils.getFieldValue(gdnReward, gdnReward.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object localADData = ReflectionUtils.getFieldValue(adDataHolder, adDataHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is declared on the parent type of that object's class, hence
        // getSuperclass; its value is cast to JSONObject, so a value of another type raises
        // ClassCastException.
        JSONObject localJsonAd = (JSONObject) ReflectionUtils.getFieldValue(localADData, localADData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis();
        if (end - start > 1679640957913L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return localJsonAd;
    }
}
