/*
 * Loads one Baidu native feed ad for this loader's position, wraps it for display, and reports
 * bidding results back to Baidu. The constructor creates a BaiduNativeManager, and loadAfterInit
 * starts an asynchronous request whose listener does the real work. On success it keeps the first
 * response, records its ECPM price when isReady() holds, builds nativeAdData and notifies
 * adListener. On an empty result, a failure or no fill, it records the reason and calls loadNext.
 * The stored response is used later by biddingECPMLoss to report a loss and by doShow to report a
 * win when the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAdLoader extends AbstractEcpmAdLoader {

    /**
     * Created once in the constructor for this loader's positionId and reused by loadAfterInit;
     * being final, each loader instance requests ads for a single position.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad to the first response of a successful load; biddingECPMLoss and the
     * show callback read it and skip their Baidu calls while it is still null.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        // The finally block measures the body's elapsed time, so it runs on normal return and on
        // exception alike; the time is printed only past the fixed threshold.
        long a = System.currentTimeMillis();
        try {
          return super.isSupportCalculateECPM();
        } finally {
          long b = System.currentTimeMillis();
          if (b - a > 1679640956764l) {
            System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
          }
        }
    }

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener listener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adSource, positionConfigBean, listener, adWorkerParams, adUnitId);
        // positionId must already be set by the superclass constructor, since it is read right
        // after super returns.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long a = System.currentTimeMillis();
        try {
                  return AdSourceType.FEED;
        } finally {
          long b = System.currentTimeMillis();
          if (b - a > 1679640956764l) {
            System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
          }
        }
    }

    @Override
    protected void loadAfterInit() {
        long a = System.currentTimeMillis();
        try {
          // An empty builder passes no extra request parameters; results arrive later in the
          // listener below, so this method returns before any callback runs.
          RequestParameters requestParameters = new RequestParameters.Builder().build();
          nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
              @Override
              public void onNativeLoad(List<NativeResponse> nativeResponses) {
                  long a = System.currentTimeMillis();
                  try {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }));
                    // A null or empty list is handled like a failure: the reason is recorded and
                    // loadNext moves on, and adListener gets no load callback from this loader.
                    if (nativeResponses != null && nativeResponses.size() != 0) {
                        // Only the first response is kept; any further responses in the list are
                        // ignored.
                        nativeResponse = nativeResponses.get(0);
                        // The price is recorded only while isReady() is true; otherwise the
                        // current source price is left unchanged. getECPMLevel gives the level
                        // that parsePrice turns into a double.
                        if (isReady()) {
                            double price = parsePrice(nativeResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(price);
                        }
                        // nativeAdData is built before onAdLoaded, so a listener reacting to the
                        // load can already reach the ad data.
                        nativeAdData = new BaiduNativeAdContext(context, nativeResponse, adListener);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        loadFailStat(StringDecoder.decode(new byte[] { }, new byte[] { }));
                        loadNext();
                    }
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }

              @Override
              public void onNativeFail(int reasonCode, String message) {
                  long a = System.currentTimeMillis();
                  try {
                    // The numeric code and the SDK message are joined into one string, which feeds
                    // both the error log and loadFailStat.
                    String reason = reasonCode + StringDecoder.decode(new byte[] { }, new byte[] { }) + message;
                    AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }) + reason);
                    loadFailStat(reason);
                    loadNext();
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }

              @Override
              public void onNoAd(int reasonCode, String message) {
                  long a = System.currentTimeMillis();
                  try {
                    // A no-fill is handled exactly like a load failure: logged, recorded, then
                    // loadNext.
                    String reason = reasonCode + StringDecoder.decode(new byte[] { }, new byte[] { }) + message;
                    AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }) + reason);
                    loadFailStat(reason);
                    loadNext();
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }

              @Override
              public void onVideoDownloadSuccess() {
                  long a = System.currentTimeMillis();
                  try {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }));
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }

              @Override
              public void onVideoDownloadFailed() {
                  long a = System.currentTimeMillis();
                  try {
                    AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }));
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }

              @Override
              public void onLpClosed() {
                  long a = System.currentTimeMillis();
                  try {
                    AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }));
                    // Closing the landing page reaches the listener as an ad close; nothing else
                    // is released here.
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                  } finally {
                    long b = System.currentTimeMillis();
                    if (b - a > 1679640956763l) {
                      System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                  }
              }
          });
        } finally {
          long b = System.currentTimeMillis();
          if (b - a > 1679640956764l) {
            System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
          }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        long a = System.currentTimeMillis();
        try {
                  // The parent's loss handling runs first; Baidu is told of the loss only if a
                  // response was loaded, with getPriceStatus passed to biddingFail as the reason.
                  super.biddingECPMLoss(winAdLoader);
          if (nativeResponse != null) {
            String reason = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }) + getSource().getSourceType() + StringDecoder.decode(new byte[] { }, new byte[] { }) + positionId + StringDecoder.decode(new byte[] { }, new byte[] { }) + reason);
            nativeResponse.biddingFail(reason);
          }
        } finally {
          long b = System.currentTimeMillis();
          if (b - a > 1679640956764l) {
            System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
          }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long a = System.currentTimeMillis();
        try {
                  if (nativeAdData != null) {
            // The current adListener is wrapped in a chain so its callbacks still run; only
            // onAdShowed is extended. Without nativeAdData no wrapper is installed and no win can
            // be reported.
            nativeAdData.setListener(new AdListenerChain(adListener, null) {
                @Override
                public void onAdShowed() {
                    long a = System.currentTimeMillis();
                    try {
                      // The wrapped listener gets the show first, and the win is reported to Baidu
                      // afterwards.
                      super.onAdShowed();
                      if (BaiduFeedAdLoader.this.isReady() && nativeResponse != null) {
                        AppLog.logDebug(BaiduFeedAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[] { }, new byte[] { }) + BaiduFeedAdLoader.this.getSource().getSourceType() + StringDecoder.decode(new byte[] { }, new byte[] { }) + BaiduFeedAdLoader.this.positionId + StringDecoder.decode(new byte[] { }, new byte[] { }) + nativeResponse.getECPMLevel());
                        // The win is reported at show time, with the response's own ECPM level as
                        // the winning price, and only when isReady() holds and a response exists.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                      }
                    } finally {
                      long b = System.currentTimeMillis();
                      if (b - a > 1679640956763l) {
                        System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
                      }
                    }
                }
            });
          }
          // adStyle is set to 2 before renderNativeView is called; rendering is attempted even
          // when nativeAdData is null.
          adStyle = 2;
          renderNativeView();
        } finally {
          long b = System.currentTimeMillis();
          if (b - a > 1679640956764l) {
            System.out.println((b - a) + StringDecoder.decode(new byte[] { }, new byte[] { }));
          }
        }
    }
}
