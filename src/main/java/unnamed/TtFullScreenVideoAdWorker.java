/*
 * Runs one full-screen video ad through its life on top of CsjBiddingAdLoader: loadAd builds an
 * AdSlot, asks the SDK for an ad and relays the SDK's load, show, click, skip, complete and close
 * events to the shared adListener. A successful load stores the ad and its interaction listener in
 * fields, and doShow needs both later, so doShow only does something after onFullScreenVideoAdLoad
 * has run. getBiddingToken2 builds its own slot with the same builder, and readAdvertiserInfo uses
 * reflection on the stored ad. Most methods also time their own body and print the elapsed time
 * only when it passes a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Stays null until the SDK reports a successful load; doShow checks it for null, but
     * readAdvertiserInfo calls getClass on it directly, so calling that before a load throws a
     * NullPointerException.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and attached at load time, then attached again in doShow
     * before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

  public TtFullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams params, String selfRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, params, selfRequestId);
    }

    @Override
    protected void loadAd() {
        // The timing here covers only issuing the request, because the SDK callbacks below run
        // later.
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot7();

        // The SDK answers this call through the anonymous listener, which reports either onError
        // or onFullScreenVideoAdLoad, and onFullScreenVideoAdLoad may be followed by one of the
        // cached callbacks.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
              long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On failure loadNext is called first and the failure stat follows; the stat text
                // joins the numeric code and the SDK message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

              long endTime = System.currentTimeMillis();
              if(endTime-startTime> 1679640957888L){
                System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
              }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
              long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, this.toString()+StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                // The ad is kept in the field so that doShow, and reflection in
                // readAdvertiserInfo, can reach it after this callback returns.
                fullScreenVideoAd = ad;
                // The ad's media extra info is handed to applyRequestIds as soon as the ad
                // arrives, before any listener is told about the load.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // The download listener gets this worker (the outer instance), not the anonymous
                // SDK listener.
                fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(TtFullScreenVideoAdWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                      long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                        // Each event is forwarded only when an adListener is set; with none, the
                        // SDK events are only logged.
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                        // The tips text comes from the worker params; when params is null, an
                        // empty string is passed instead.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                      long endTime = System.currentTimeMillis();
                      if(endTime-startTime> 1679640957888L){
                        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
                      }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                      long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                      long endTime = System.currentTimeMillis();
                      if(endTime-startTime> 1679640957888L){
                        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
                      }
                    }

                    @Override
                    public void onAdClose() {
                      long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null){
                            // Every close reports onRewardFinish and then onAdClosed, whether the
                            // video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                      long endTime = System.currentTimeMillis();
                      if(endTime-startTime> 1679640957888L){
                        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
                      }
                    }

                    @Override
                    public void onVideoComplete() {
                      long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null){
                            adListener.onVideoFinish();
                        }
                        // The tips shown in onAdShow are hidden only here, on completion; skip and
                        // close leave them as they are.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                      long endTime = System.currentTimeMillis();
                      if(endTime-startTime> 1679640957888L){
                        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
                      }
                    }

                    @Override
                    public void onSkippedVideo() {
                      long startTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null){
                            adListener.onSkippedVideo();
                        }
                      long endTime = System.currentTimeMillis();
                      if(endTime-startTime> 1679640957888L){
                        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
                      }
                    }
                };
                // The interaction listener is attached before onAdLoaded fires, so a listener that
                // shows the ad at once still gets events.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null){
                    adListener.onAdLoaded();
                }
              long endTime = System.currentTimeMillis();
              if(endTime-startTime> 1679640957888L){
                System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
              }
            }

            @Override
            public void onFullScreenVideoCached() {
              long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
              long endTime = System.currentTimeMillis();
              if(endTime-startTime> 1679640957888L){
                System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
              }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
              long startTime = System.currentTimeMillis();
              long endTime = System.currentTimeMillis();
              if(endTime-startTime> 1679640957888L){
                System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
              }
            }
        });
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
    }

    /**
     * 通过Builder构造广告请求参数
     */
    private AdSlot buildAdSlot7() {
      long startTime = System.currentTimeMillis();
        // The request asks for a vertical ad, a 500 by 500 pixel express view and deep link
        // support, with the position id as the code id.
        AdSlot.Builder builder = new AdSlot.Builder()
                // 穿山甲广告位ID
                .setCodeId(positionId)
                // 期望视频的宽高(单位px）
                .setExpressViewAcceptedSize(500, 500)
                // 支持深度链接
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // A non-empty adMarkup turns the request into a bid load; TextUtils.isEmpty treats both
        // null and an empty string as no markup, giving a plain request.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // applyPrimeParams runs on the builder before build, so whatever it sets is part of the
        // slot.
        applyPrimeParams(builder);
        AdSlot adSlot = builder.build();
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
      return adSlot;
    }


    @Override
    protected boolean isVideo() {
      long startTime = System.currentTimeMillis();
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
      // Always true, marking this worker as a video ad for the base loader.
      return true;
    }

    @Override
    protected void doShow(Activity activity) {
      long startTime = System.currentTimeMillis();
        // With no loaded ad or a null activity this returns silently, and no listener event is
        // raised.
        if (fullScreenVideoAd != null && activity != null) {
                        //拿到广告后需要调用setFullScreenVideoAdInteractionListener进行对应的事件监听回调
                        fullScreenVideoAd.setDownloadListener(new InstallReminderDownloadListener(this));
            // The stored listener is attached again before showing, so events still reach
            // adListener even if the SDK ad's listener was changed after load.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown with the game gift bonus scene and no custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
    }

    @Override
    protected AdSourceType getAdSourceType() {
      long startTime = System.currentTimeMillis();
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
        // Reports this worker as a full-video source, whatever adMarkup or slot settings were
        // used.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
      long startTime = System.currentTimeMillis();
        // Any reflection failure in readAdvertiserInfo reaches the caller, because this method
        // declares Throwable and does not catch it.
        JSONObject jsonObject = readAdvertiserInfo();
      long endTime = System.currentTimeMillis();
      if(endTime-startTime> 1679640957888L){
        System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
      }
      return jsonObject;
    }

    @Override
    protected String getBiddingToken2() {
      long startTime = System.currentTimeMillis();
            // The token request builds a new slot with buildAdSlot7, so the current adMarkup and
            // prime params are also part of the token request.
            String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot7(), true, 8);
          long endTime = System.currentTimeMillis();
          if(endTime-startTime> 1679640957888L){
            System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
          }
            return biddingToken;
        }

  // Reads a JSON object out of the SDK ad's internal field via reflection
  protected JSONObject readAdvertiserInfo() throws Throwable {
    long startTime = System.currentTimeMillis();
    // getDeclaredField searches only the ad's runtime class, not its superclasses, so a missing
    // field throws NoSuchFieldException.
    Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
    declaredField.setAccessible(true);
    Object innerAd = declaredField.get(fullScreenVideoAd);
    // The method is looked up with no parameter types on the inner object's own runtime class and
    // invoked with no arguments; a result that is not a JSONObject fails the cast with
    // ClassCastException.
    Method infoMethod = innerAd.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
    JSONObject extraInfo = (JSONObject) infoMethod.invoke(innerAd);
    long endTime = System.currentTimeMillis();
    if(endTime-startTime> 1679640957888L){
      System.out.println(((endTime-startTime)+StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    return extraInfo;
  }
}
