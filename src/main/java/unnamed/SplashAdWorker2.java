/*
 * Wraps a SplashAD from the com.qq.e ad library so the shared BaseAdWorker flow can load, show,
 * bid on and inspect a splash ad. loadAd builds a listener, creates the SplashAD and only fetches
 * it; later doShow puts it into the banner container from params. The listener callbacks pass
 * events on to adListener and to the base class's stats, failure and next-source hooks. The fields
 * splashAd, adLoaded and videoFinished are shared between those callbacks and the other methods.
 * reportBiddingWin, loadAdWithPrice, doShow and getAdvertisersInformation all depend on loadAd
 * having created splashAd first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class SplashAdWorker2 extends BaseAdWorker {
    /**
     * Set the first time onADTick reports 900 ms or less remaining, so onVideoFinish fires at most
     * once for this worker; nothing in this class clears it again.
     */
    private boolean videoFinished;
    /**
     * Null until loadAd runs, and replaced each time loadAd runs again; the bidding calls guard
     * against null, but showAd and readAdJson do not.
     */
    private SplashAD splashAd;
    /**
     * Set only in onADLoaded; onNoAD reads it to decide whether an error counts as a failed show
     * or a failed load.
     */
    private boolean adLoaded;

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long timeMillis = System.currentTimeMillis();
        JSONObject data = readAdJson();
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return data;
    }

    public SplashAdWorker2(Context ctx, AdSource ps, PositionConfigBean.PositionConfigItem pi, IAdListener listener, AdWorkerParams params, String sdkType) {
        super(ctx, ps, pi, listener, params, sdkType);
    }


    @Override
    protected void loadAdWithPrice(String adSource, int adPrice) {
        long timeMillis = System.currentTimeMillis();
        if (splashAd != null) {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                     adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPrice);
            splashAd.sendLossNotification(adPrice, 1,  adSource);
        }
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L)
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void loadAd() {
        long timeMillis = System.currentTimeMillis();
        // One listener instance per loadAd call; its callbacks read and write this worker's fields
        // and pass each event on to adListener when one is set.
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                long timeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError adError) {
                long timeMillis = System.currentTimeMillis();
                // When adError is null, these fallbacks apply, so the logs and stats get code 500
                // and an empty message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadSucceed = false;
                // If the ad had already loaded, the error is treated as a show failure; otherwise
                // it is a load failure, which is reported as event type 3 and then passes control
                // to the next source through loadNext.
                if (adLoaded) {
                    notifyShowFailed(errorCode, errorMsg);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                } else {
                    reportEvent("", 0, 3);
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    loadNext();
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADPresent() {
                long timeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClicked() {
                long timeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADTick(long l) {
                long timeMillis = System.currentTimeMillis();
                // 剩余不足 900 毫秒时视为视频播放完成
                if (l <= 900 && adListener != null && !videoFinished) {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    adListener.onVideoFinish();
                     // 避免重复调用
                    videoFinished = true;
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposure() {
                long timeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADLoaded(long l) {
                long timeMillis = System.currentTimeMillis();
                // splashAd is assigned before fetchAdOnly is called, so it is already set when
                // this callback reads price and extra info from it.
                applyEcpmPrice(splashAd.getECPM(),splashAd.getECPMLevel());
                // Set after the price is applied, so a later onNoAD is counted as a show failure.
                adLoaded = true;
                applyPlacementRequestId(splashAd.getExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };

        // An empty or null biddingToken selects the plain constructor; otherwise the token is
        // passed so the SDK loads the bid-won ad. Both pass 5000 as the fetch delay argument.
        if (TextUtils.isEmpty(biddingToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        }else{
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, biddingToken);
        }
        // Fetches without displaying; display happens later, through doShow and showAd with the
        // banner container.
        splashAd.fetchAdOnly();
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isSupportCache() {
        long timeMillis = System.currentTimeMillis();
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    private void showAd(Activity activity) {
        // All three checks must pass. Example: a container that exists but is not attached to a
        // window gives false, so the failure path runs with code -500.
        long timeMillis = System.currentTimeMillis();
         boolean bannerContainerValid = params != null && params.getBannerContainer() != null;
         boolean activityValid = activity != null && !activity.isFinishing();
         // The null check on the container is inside bannerContainerValid, so the second
         // getBannerContainer call runs only when the first one returned non-null.
         boolean showResult = bannerContainerValid && params.getBannerContainer().isAttachedToWindow() && activityValid;
         AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + showResult);
        if (showResult) {
            // Assumes loadAd has already created splashAd; calling this first would throw a
            // NullPointerException.
            splashAd.showAd(params.getBannerContainer());
        } else {
            AppLog.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 上报胜出信息接口
     */
    @Override
    protected void reportBiddingWin() {
        // Sends the winning price that the base class keeps in winPrice; when no ad object exists
        // yet, nothing is sent.
        long timeMillis = System.currentTimeMillis();
        if (splashAd != null) {
            splashAd.sendWinNotification(winPrice);
        }
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isSupportCalculateECPM(){
        // Always true, so the base class can treat the price from applyEcpmPrice as this source's
        // eCPM.
        long timeMillis = System.currentTimeMillis();
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Only delegates; every check and failure report lives in showAd.
        long timeMillis = System.currentTimeMillis();
        showAd(activity);
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 通过 SDK 内部私有字段链反射读取广告原始 JSON 数据
    protected JSONObject readAdJson() throws Throwable{
        // Follows five private fields in turn. The first is read through the grandparent class of
        // SplashAD, the next three through each object's own runtime class, and the last through
        // the adapter's superclass. If any step returns null, the next getClass call throws; a
        // value of another type fails the JSONObject cast.
        long timeMillis = System.currentTimeMillis();
        Object delegate = ReflectionUtils.getFieldValue(
                splashAd,splashAd.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerDelegate =  ReflectionUtils.getFieldValue(
                delegate,delegate.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adHolder = ReflectionUtils.getFieldValue(
                innerDelegate,innerDelegate.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adapter = ReflectionUtils.getFieldValue(
                adHolder,adHolder.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject data = (JSONObject) ReflectionUtils.getFieldValue(
                adapter,adapter.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        timeMillis = System.currentTimeMillis() - timeMillis;
        if (timeMillis > 1679640957916L) System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return data;
    }
}
