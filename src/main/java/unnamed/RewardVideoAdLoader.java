/*
 * Wraps a Baidu RewardVideoAd in the framework's ECPM-aware loader. loadAfterInit builds the SDK
 * ad with a listener, configures it and starts loading, and that listener turns SDK events into
 * calls on the shared adListener. Load failures are recorded with loadFailStat and handed on
 * through loadNext. A finished video download records the ad's ECPM price and then reports the ad
 * as loaded. Bidding results go back to the SDK: a win when the ad is shown, a loss through
 * biddingECPMLoss. The rewardVideoAd field is the state these paths share, so loadAfterInit must
 * run before doShow.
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
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * Fills in the base-class hooks (loadAfterInit, doShow, biddingECPMLoss, getAdSourceType) for a
 * single SDK ad object. Every method except the constructor, and every listener callback, runs
 * inside a try/finally timing block that leaves its result and control flow unchanged.
 */
public class RewardVideoAdLoader extends AbstractEcpmAdLoader {

    /**
     * Null until loadAfterInit assigns it, and each later loadAfterInit call replaces it. It is
     * read by the listener callbacks, by biddingECPMLoss and by doShow. onAdShow and
     * biddingECPMLoss test it for null; doShow dereferences it directly.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        try {
            // Delegates entirely to the base class. The finally block below holds no return, so
            // the timing code cannot change the value returned here.
            return super.isSupportCalculateECPM();
        } finally {
            // Measures the wall-clock duration of the call. Output is printed only when that
            // duration exceeds the fixed constant; the same pattern repeats in every method below.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1679640956762L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adBaseListener, AdWorkerParams adWorkerParams, String adType) {
        // Passes every argument to the base class unchanged. context, positionId and adListener,
        // used later, are not declared in this class, so they come from the base class.
        super(context, adSource, positionConfigItem, adBaseListener, adWorkerParams, adType);

    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        try {
            // The anonymous listener reads the rewardVideoAd field rather than a local variable.
            // Callbacks therefore act on whichever instance the field holds when they fire,
            // including one assigned by a later loadAfterInit call.
            rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
                                                  @Override
                                                  public void onAdShow() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          // Every forward to adListener in this listener is
                                                          // null-checked, so when no listener was supplied the
                                                          // event is logged and then dropped.
                                                          if(adListener != null){
                                                              adListener.onAdShowed();
                                                          }
                                                          // The null test guards the bidding report below, so
                                                          // a show event is ignored for bidding if the field
                                                          // was never set.
                                                          if(rewardVideoAd!=null){
                                                              AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                                                              // Reports a bidding win to the SDK, using the ad's
                                                              // own ECPM level as the price. The win is signalled
                                                              // only when the ad is actually displayed, not when
                                                              // it finishes loading, and only after the listener
                                                              // has heard of the show.
                                                              rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onAdClick() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          if(adListener != null){
                                                              // Forwards the click unchanged; nothing else in this
                                                              // loader tracks clicks.
                                                              adListener.onAdClicked();
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onAdClose(float playScale) {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // playScale is accepted but not used; only the close
                                                          // event itself is forwarded.
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          if(adListener != null){
                                                              adListener.onAdClosed();
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onAdFailed(String reason) {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // The SDK's reason string is appended to the log
                                                          // message and also passed to loadFailStat.
                                                          AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                                                          // The failure statistic is recorded before loadNext
                                                          // runs, so it is in place before control moves on to
                                                          // the next source.
                                                          loadFailStat(reason);
                                                          loadNext();
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onVideoDownloadSuccess() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // This callback, not onAdLoaded below, is where the
                                                          // loader signals a successful load, so the framework
                                                          // treats the ad as ready only once its video has
                                                          // downloaded.
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          // isReady() gates the price step, so getECPMLevel is
                                                          // read only for a ready ad. parsePrice turns that
                                                          // level into the double stored by
                                                          // setCurADSourceEcpmPrice.
                                                          if(isReady()){
                                                              double price = parsePrice(rewardVideoAd.getECPMLevel());
                                                              setCurADSourceEcpmPrice(price);
                                                          }
                                                          // Runs whether or not a price was recorded. Because
                                                          // it comes after the price step, any price is
                                                          // already set when listeners react to the load.
                                                          if(adListener != null){
                                                              adListener.onAdLoaded();
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onVideoDownloadFailed() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // Mirrors onAdFailed, but has no SDK reason to pass
                                                          // on, so loadFailStat receives a fixed message
                                                          // instead.
                                                          AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          // Handing on to loadNext here means a failed video
                                                          // download ends this source's attempt in the same
                                                          // way as an ad failure.
                                                          loadNext();
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void playCompletion() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // Completion of playback is forwarded as
                                                          // onVideoFinish. Nothing in this listener checks the
                                                          // play scale or the reward before forwarding it.
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          if(adListener != null){
                                                              adListener.onVideoFinish();
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onAdLoaded() {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // Only logs. Readiness is reported from
                                                          // onVideoDownloadSuccess instead, so the listener is
                                                          // not told of a load until the video itself is
                                                          // available.
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onAdSkip(float playScale) {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                          // playScale is ignored here as well; the skip is
                                                          // forwarded to onSkippedVideo.
                                                          AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          if(adListener != null){
                                                              adListener.onSkippedVideo();
                                                          }
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onRewardVerify(boolean verified) {
                                                      long start = System.currentTimeMillis();
                                                      try {
                                                      } finally {
                                                          long elapsed = System.currentTimeMillis() - start;
                                                          if (elapsed > 1679640956761L) {
                                                              System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                          }
                                                      }
                                                  }
                                              }
                    ,false);
            // The SDK ad is configured between construction and load(). The value passed here is
            // forwarded to the SDK as is.
            rewardVideoAd.setDownloadAppConfirmPolicy(3);
            // The reward callback user id and extra data are built by base-class helpers and set
            // before load(), so they are in place before loading starts.
            rewardVideoAd.setUserId(makeRewardCallbackUserid());
            rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
            // load() returns nothing to this method. The outcome arrives only through the listener
            // callbacks above: onVideoDownloadSuccess for success, and onAdFailed or
            // onVideoDownloadFailed for failure.
            rewardVideoAd.load();
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1679640956762L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader enthuWinner) {
        long start = System.currentTimeMillis();
        try {
            // Base-class loss handling runs first, and the winner argument is used only there. The
            // SDK is then told of the loss below.
            super.biddingECPMLoss(enthuWinner);
            //通知广告sdk Bidding失败
            if(rewardVideoAd!=null) {
                // The status string comes from the base class and is passed to the SDK unchanged.
                String priceStatus = getPriceStatus();
                rewardVideoAd.biddingFail(priceStatus);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1679640956762L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        try {
            // A fixed constant, independent of the ad that was loaded, reported to the base class
            // as this loader's source type.
            return AdSourceType.FULL_VIDEO;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1679640956762L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        try {
            // The Activity parameter is not used. rewardVideoAd must already have been set by
            // loadAfterInit, because a null field makes this call throw NullPointerException.
            rewardVideoAd.show();
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1679640956762L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
