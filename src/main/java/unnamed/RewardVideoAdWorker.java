/*
 * Wraps the SDK's RewardVideoAd as an ad worker. loadAfterInit builds the ad with a listener,
 * configures it and starts the load. The listener passes show, click, close, skip, completion and
 * reward events on to adListener. On a load or download failure it records the reason and calls
 * loadNext. When the video finishes downloading, the eCPM level is parsed into the price used by
 * the bidding inherited from AbstractEcpmAdLoader. onAdShow then reports a bidding win, and
 * biddingECPMLoss reports a loss with a reason. The rewardVideoAd field is shared by all these
 * paths and is set only in loadAfterInit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

//百青藤:激励视频广告
public class RewardVideoAdWorker extends AbstractEcpmAdLoader {
    /**
     * Null until loadAfterInit runs. The callbacks and biddingECPMLoss check it before use, but
     * doShow does not.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Only delegates to the parent and returns its answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956770l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    /**
     * Passes every argument up unchanged and sets no state of its own.
     */
    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem itemPosition, IAdListener listener, AdWorkerParams params, String adapterName) {
        super(context, adSource, itemPosition, listener, params, adapterName);
    }

    /**
     * The listener is attached in the constructor before load() is called, so every SDK event for
     * this ad reaches it. The trailing false is handed to the SDK constructor as is.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // Reports the show to adListener, then tells the SDK this ad won the bid at its own
            // eCPM level. The win is therefore reported when the ad is displayed, not when it
            // loads.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // playScale is ignored, so every close is treated as the end of the reward flow.
            // onRewardFinish is sent before onAdClosed, so listeners see the reward end before the
            // close.
            @Override
            public void onAdClose(float playScale) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Load failures never reach adListener directly. loadFailStat records the reason, and
            // loadNext hands the request on through the parent's loading chain.
            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Treats the finished video download as the moment the ad counts as loaded. A price is
            // set only when isReady() holds; parsePrice turns the SDK's eCPM level into a double
            // for setCurADSourceEcpmPrice. onAdLoaded is sent whether or not a price was set.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isReady()) {
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Follows the same failure path as onAdFailed. The SDK supplies no reason here, so a
            // fixed message is recorded instead.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Signals that the video played to its end, which is separate from the reward
            // verification in onRewardVerify.
            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The SDK's own loaded event only logs. The worker waits for onVideoDownloadSuccess
            // before reporting that the ad is loaded.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // playScale is ignored here as well; a skip only sends onSkippedVideo and does not
            // close or finish the reward.
            @Override
            public void onAdSkip(float playScale) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // onStimulateSuccess fires only when the SDK verifies the reward and a listener
            // exists. A false result is only logged.
            @Override
            public void onRewardVerify(boolean rewardVerified) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVerified);
                if (adListener != null && rewardVerified) {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adListener.onStimulateSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640956770l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // These settings are applied before load() so they take effect for this request. The value
        // 3 is passed to the SDK as is. The user id and extra info come from the parent's helper
        // methods.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956770l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the parent's loss handling first. Then, if an ad was created, it sends getPriceStatus()
     * to the SDK as the reason for the loss.
     */
    @Override
    protected void biddingECPMLoss(AdLoader presenter) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(presenter);
        if (rewardVideoAd != null) {
            String loseReason = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + loseReason);
            rewardVideoAd.biddingFail(loseReason);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956770l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always returns true, marking this worker's ads as video.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956770l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * The activity argument is unused; the ad is shown straight from rewardVideoAd. loadAfterInit
     * must therefore have run first, or the field is still null.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956770l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
