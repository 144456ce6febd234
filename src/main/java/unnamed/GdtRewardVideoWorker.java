/*
 * Wraps a rewarded-video ad from the com.qq.e SDK as one ad source in the BaseAdWorker flow.
 * loadAd creates the ad with the position id and bidding token, and an anonymous listener turns
 * the SDK callbacks into IAdListener events and base-class statistics. The fields adLoaded and
 * showStarted are shared between that listener and the show path: adLoaded decides whether an SDK
 * error counts as a load failure or a show failure, and showStarted allows only one show. Until
 * loadAd has run, the ad field is null and the bidding, show and isShow methods do nothing or
 * report false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoWorker extends BaseAdWorker {

    /**
     * Set to true by the first onADLoad and never reset. It makes later onADLoad calls no-ops, and
     * it routes onError to the show-failure path instead of the load-failure path.
     */
    private boolean adLoaded = false;
    /**
     * Null until loadAd runs. The listener callbacks, the bidding notices, doShow and isShow all
     * read this field, and each checks it for null except onADLoad and readAdInternalInfo.
     */
    private com.qq.e.ads.rewardvideo.RewardVideoAD rewardVideoAd;
    /**
     * Set in doShow just before showAD, so a second doShow is refused and isShow reports true even
     * before the SDK marks the ad as shown.
     */
    private boolean showStarted = false;

    public GdtRewardVideoWorker(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener,
                                AdWorkerParams adWorkParams, String innerPlacementId) {
        super(ctx,sourceConfig,positionConfigItem,adListener,adWorkParams, innerPlacementId);
    }

    /**
     * Returns the JSON from readAdInternalInfo unchanged, so any reflection failure there is
     * thrown to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long st = System.currentTimeMillis();
        Object object = readAdInternalInfo();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return object;
    }

    @Override
    protected void loadAdWithPrice(String sourceName, int winPrice) {
        long st = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + sourceName
                    + StringDecoder.decode(new byte[]{},new byte[]{}) + winPrice);
            rewardVideoAd.sendLossNotification(winPrice, 1, sourceName);
        }
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long st = System.currentTimeMillis();
        /**
         * 定义广告加载事件监听器
         */
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString()
                        + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                // A repeated load callback returns here, so eCPM, request id and onAdLoaded are
                // each applied at most once per worker.
                if (adLoaded) {
                    long rt = System.currentTimeMillis() - st;
                    if (rt > 1679640957914L) {
                        System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return;
                }
                adLoaded = true;
                // The price and request id are stored before onAdLoaded, so they are already in
                // place when the listener is told the ad has loaded.
                applyEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyPlacementRequestId(rewardVideoAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString()
                        + StringDecoder.decode(new byte[]{},new byte[]{}));
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            /**
             * 广告展示成功
             */
            @Override
            public void onADShow() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString()
                        + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onADExpose() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString()
                        + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            /**
             * 激励视频触发后执行
             */
            @Override
            public void onReward(Map<String, Object> map) {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                // The value under the decoded key is only logged. onStimulateSuccess fires
                // whatever it holds, even when it is null.
                Object rewardValue = map.get(StringDecoder.decode(new byte[]{},new byte[]{}));
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString() + rewardValue);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            /**
             * 广告被点击
             */
            @Override
            public void onADClick() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            /**
             * 广告播放完毕
             */
            @Override
            public void onVideoComplete() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onADClose() {
                long st = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    // onRewardFinish is always sent before onAdClosed, and both are sent only when
                    // a listener is set.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onError(AdError adError) {
                long st = System.currentTimeMillis();
                // A null error falls back to code 500 and an empty message, but the branch below
                // acts only on a non-null error, so a null error is just logged.
                int code = adError != null ? adError.getErrorCode() : 500;
                String message = adError != null ? adError.getErrorMsg() : "";
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{},new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // After a successful load, an error is treated as a show failure and passed to
                    // notifyShowFailed. Before that, it is reported as a load failure and loadNext
                    // is called to try the next source.
                    if (adLoaded) {
                        showFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg());
                        notifyShowFailed(code, message);
                    } else {
                        GdtRewardVideoWorker.this.reportEvent("", 0,3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg());
                        loadNext();
                    }
                }
                long rt = System.currentTimeMillis() - st;
                if (rt > 1679640957914L) {
                    System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        };
        // The field is assigned before loadAD, so onADLoad can read getECPM and getExtraInfo from
        // it even if the SDK calls back at once.
        rewardVideoAd = createRewardVideoAd(application, positionId, rewardVideoADListener, biddingToken);
        rewardVideoAd.loadAD();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long st = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winPrice);
        }
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long st = System.currentTimeMillis();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isShow() {
        long st = System.currentTimeMillis();
        // && binds tighter than ||, so this is true once doShow has started, or when the ad exists
        // and the SDK says it has been shown. A null ad with no show started gives false.
        boolean isShow = showStarted || rewardVideoAd != null && rewardVideoAd.hasShown();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return isShow;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long st = System.currentTimeMillis();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long st = System.currentTimeMillis();
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long st = System.currentTimeMillis();
        if (showStarted) {
            AppLog.logWarn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            long rt = System.currentTimeMillis() - st;
            if (rt > 1679640957914L) {
                System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // The flag is set before showAD so that a call re-entering doShow during the show
                // is refused.
                showStarted = true;
                rewardVideoAd.showAD();
            } else {
                AppLog.logWarn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * 通过反射获取Json信息
     * @return 广告内部的Json信息
     * @throws Throwable
     */
    protected org.json.JSONObject readAdInternalInfo() throws Throwable {
        long st = System.currentTimeMillis();
        // Walks four private fields: one declared on the ad's grandparent class, one on the first
        // object's own class, and the next two on their objects' superclasses. The last value is
        // cast to JSONObject. If a step yields null, the next getClass call throws
        // NullPointerException. If the last value is not a JSONObject, the cast throws
        // ClassCastException. Either way the error reaches the caller.
        Object delegate = ReflectionUtils.getFieldValue(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        Object nestedDelegate = ReflectionUtils.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        Object adHolder = ReflectionUtils.getFieldValue(nestedDelegate, nestedDelegate.getClass().getSuperclass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        org.json.JSONObject object = (org.json.JSONObject) ReflectionUtils.getFieldValue(adHolder, adHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        long rt = System.currentTimeMillis() - st;
        if (rt > 1679640957914L) {
            System.out.println(rt + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return object;
    }
}
