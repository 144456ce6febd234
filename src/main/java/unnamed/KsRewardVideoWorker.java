/*
 * Loads one reward video through KsAdSDK's load manager and passes its lifecycle on to the
 * framework's IAdListener. startLoad hands the request to runWhenSdkReady. The load callback keeps
 * the first non-null ad in rewardVideoAd and reports onAdLoaded; an error or an empty result calls
 * loadNext and then loadFailStat. doShow needs that stored ad to be enabled and an activity to be
 * given; it attaches an interaction listener that maps SDK events to listener calls, then plays
 * the ad. getAdvertisersInformation reads an AdInfo from the stored ad by reflection, so it only
 * works after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoWorker extends KsRewardBidLoader{

    //广告实例对象

    private KsRewardVideoAd rewardVideoAd;

    /**
     * Every argument goes to KsRewardBidLoader unchanged; this class adds no state of its own
     * here.
     */
    public KsRewardVideoWorker(Context ctx, AdSource adParams, PositionConfigBean.PositionConfigItem positonConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String moduleName) {
        super(ctx, adParams, positonConfigItem, adListener, adWorkerParams, moduleName);
    }
    //获取广告实例

    private void getBidRequestToken2() {
        // Builds a scene from createSceneBuilder and starts an asynchronous load. The method
        // returns before any callback runs, so the result arrives only through the listener below.
        long t = System.currentTimeMillis();
        final KsScene scene = createSceneBuilder().build();
        // The listener decides the outcome: onError or an unusable list leads to loadNext, while a
        // usable first ad leads to onAdLoaded.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long t = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The next source is started before the failure is recorded, and the SDK code and
                // message are joined into one string for loadFailStat.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                long cost = System.currentTimeMillis() - t;
                if (cost > 1679640956370l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // The list passed here is not read; the ad is stored only by onRewardVideoAdLoad.
                long t = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - t;
                if (cost > 1679640956370l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAdList) {
                long t = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element each go to the else branch.
                // Only index 0 is kept, so a list of two ads stores the first and ignores the
                // second.
                if (ksRewardVideoAdList != null && ksRewardVideoAdList.size() > 0 && ksRewardVideoAdList.get(0) != null) {
                    rewardVideoAd = ksRewardVideoAdList.get(0);
                    // The ad is stored even when no listener is set, so a later doShow can still
                    // use it.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // Same failure path as onError, but with no SDK code to report.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                long cost = System.currentTimeMillis() - t;
                if (cost > 1679640956370l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void startLoad() {
        long t = System.currentTimeMillis();
        // Passes a method reference rather than loading directly, so the request starts whenever
        // the base class runs it once the SDK is ready.
        runWhenSdkReady(this::getBidRequestToken2);

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long t = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long t = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        // If any of the three checks fails, nothing is played and reportShowFailed is called with
        // code -100. isAdEnable is asked at show time, not at load time.
        if (rewardVideoAd != null
                && rewardVideoAd.isAdEnable() && activity != null) {

            // The listener is attached before showRewardVideoAd is called, and every callback
            // below does nothing more on the framework side when adListener is null.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                /**
                 * 广告点击
                 */
                @Override
                public void onAdClicked() {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 视频广告曝光+视频广告开始播放
                 */
                @Override
                public void onVideoPlayStart() {
                    // The framework's onAdShowed is driven by the start of playback, not by
                    // showRewardVideoAd returning.
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }


                /**
                 * 视频广告关闭
                 */
                @Override
                public void onPageDismiss() {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // onRewardFinish is sent before onAdClosed on every dismiss, whether or
                        // not onRewardVerify came first.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 视频播放失败
                 */
                @Override
                public void onVideoPlayError(int code, int extra) {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);

                    // A play error is reported twice: to statistics through showFailStat and to
                    // the listener through reportShowFailed. The SDK code goes in as the error
                    // code, and extra goes only into the message.
                    showFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    reportShowFailed(code, StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 视频播放完成
                 */
                @Override
                public void onVideoPlayEnd() {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Playback reaching its end is reported apart from the reward;
                        // onStimulateSuccess comes only from onRewardVerify.
                        adListener.onVideoFinish();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 视频播放跳过
                 *
                 * @param playDuration 跳过时长
                 */
                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // A skip is passed on as onSkippedVideo; playDuration is not forwarded.
                        adListener.onSkippedVideo();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 激励视频发奖
                 */
                @Override
                public void onRewardVerify() {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // This is the only place the listener is told the reward was earned.
                        adListener.onStimulateSuccess();
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                /**
                 * 激励视频奖励进度验证
                 */
                @Override
                public void onRewardStepVerify(int stepType, int stepStatus) {
                    // stepType and stepStatus are not used; progress steps produce no log or
                    // listener call.
                    long t = System.currentTimeMillis();

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                //激励视频 高代价广告变现验证
                @Override
                public void onExtraRewardVerify(int status) {
                    long t = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
                    // Only status 1 produces an extra reward, and only for listeners that
                    // implement IAdListener2, which receive a new, empty ExtraRewardInfo. Any
                    // other status is only logged as a warning.
                    if (status == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new ExtraRewardInfo());
                        }

                    } else {
                        AppLog.logWarn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    long cost = System.currentTimeMillis() - t;
                    if (cost > 1679640956370l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // showLandscape(false) requests portrait playback for every show.
            KsVideoPlayConfig config = builder.showLandscape(false).build();
            // mutedConfig 0 leaves the SDK's sound setting alone, 1 turns sound off, and any other
            // value turns it on; for example, 2 gives setVideoSoundEnable(true).
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        } else {
            reportShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * IAdListener2 listeners get an ErrorInfo carrying the code and message. A plain IAdListener
     * gets the no-argument onAdShowFailed, so the code is lost, and with no listener nothing is
     * reported.
     */
    protected void reportShowFailed(int code, String msg) {
        long t = System.currentTimeMillis();

        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Looks up a field by name among the fields declared by the ad's runtime class itself
        // (getDeclaredField does not search superclasses), opens it with setAccessible and casts
        // its value to AdInfo. A null rewardVideoAd throws NullPointerException, a missing field
        // throws NoSuchFieldException, and a value of another type throws ClassCastException; all
        // of these pass to the caller through throws Throwable.
        long t = System.currentTimeMillis();
        Class<?> aClass = rewardVideoAd.getClass();
        Field field = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);

        long cost = System.currentTimeMillis() - t;
        if (cost > 1679640956370l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }
}
