/*
 * Loads one template-rendered feed ad through BaiduNativeManager, renders it, and places its view
 * into the banner container when asked to show. `loadAfterInit` starts an asynchronous request,
 * and the results arrive in the listener callbacks. A non-empty result stores its first response
 * in `expressResponse`, reports its price when `isReady()` allows, attaches an interaction
 * listener and calls `render()`. The ad listener hears `onAdLoaded` only after rendering succeeds.
 * An empty result, a request failure, no ad or a render failure each record a failure stat and
 * call `loadNext()` to move on. `expressResponse` is the state shared by the later exposure,
 * bidding-loss and `doShow` paths, and each of them null-checks it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.List;

/**
 * Supplies the loading, showing and bidding-loss steps that AbstractEcpmAdLoader leaves to its
 * subclasses, and reports its type as a feed ad.
 */
public class BaiduExpressAdLoader extends AbstractEcpmAdLoader {

    /**
     * Stays null until `onNativeLoad` receives a non-empty list. An empty list, a failed request
     * or no ad leaves the previous value in place. Exposure, loss reporting and `doShow` read it,
     * so each one checks for null.
     */
    private ExpressResponse expressResponse;
    /**
     * Built once per loader instance and reused for every `loadExpressAd` call made by
     * `loadAfterInit`.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * When a response's style type equals this value, `doShow` sizes the view to three quarters of
     * the screen width instead of the full container width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Adds nothing to the base class decision and returns the inherited result unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956768L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduExpressAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sdkSourceId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sdkSourceId);

        // `positionId` is inherited and is read only after `super(...)` has returned, so the
        // manager gets whatever value the base constructor left there.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Builds the request with no options set, so the SDK uses its default parameters.
        RequestParameters parameters = new RequestParameters.Builder()
                .build();
        // The request is asynchronous: `loadAfterInit` returns at once, and every outcome arrives
        // later through one of the listener methods below.
        nativeManager.loadExpressAd(parameters,
                new BaiduNativeManager.ExpressAdListener() {

                    /**
                     * 广告请求成功回调，返回广告对象
                     */
                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        long loadStartTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A null or empty list counts as a failed fill, handled like
                        // `onNativeFail`. The early return skips pricing and rendering and leaves
                        // `expressResponse` unchanged.
                        if (list == null || list.size() == 0) {
                            //广告填充物获取失败
                            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            loadNext();
                            long loadElapsed = System.currentTimeMillis() - loadStartTime;
                            if (loadElapsed > 1679640956768L) {
                                System.out.println(loadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                        // Only the first response is used, and any further entries in the list are
                        // ignored.
                        expressResponse = list.get(0);
                        // The price is recorded only when the base class reports ready.
                        // `parsePrice` turns the SDK's eCPM level into the double kept for bidding
                        // comparisons.
                        if (isReady()) {
                            double price = parsePrice(expressResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(price);
                        }

                        // The listener must be attached before `render()` below, or the render
                        // success or failure callbacks, which drive the load outcome, would have
                        // no receiver.
                        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdClick() {
                                // Forwards clicks to the ad listener when one is set. Otherwise it
                                // only logs.
                                long clickStartTime = System.currentTimeMillis();
                                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                long clickElapsed = System.currentTimeMillis() - clickStartTime;
                                if (clickElapsed > 1679640956767L) {
                                    System.out.println(clickElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                            @Override
                            public void onAdExposed() {
                                // Exposure is the moment this code confirms a bidding win. It
                                // tells the listener the ad showed, then reports success to the
                                // SDK at the response's own eCPM level.
                                long exposedStartTime = System.currentTimeMillis();
                                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }


                                if (expressResponse != null) {
                                    AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                                    expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                                }
                                long exposedElapsed = System.currentTimeMillis() - exposedStartTime;
                                if (exposedElapsed > 1679640956767L) {
                                    System.out.println(exposedElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                            @Override
                            public void onAdUnionClick() {
                                // Union clicks are logged only; nothing is forwarded to the ad
                                // listener.
                                long unionClickStartTime = System.currentTimeMillis();
                                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                long unionClickElapsed = System.currentTimeMillis() - unionClickStartTime;
                                if (unionClickElapsed > 1679640956767L) {
                                    System.out.println(unionClickElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                            @Override
                            public void onAdRenderFail(View view, String reason, int code) {
                                long renderFailStartTime = System.currentTimeMillis();
                                // The detail string has the same code-then-reason shape used by
                                // `onNativeFail` and `onNoAd`, so failure stats from all three
                                // paths read alike.
                                String detail = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason;
                                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + detail);
                                loadFailStat(detail);
                                // A filled ad that cannot render still counts as a load failure,
                                // so the chain moves on to the next source instead of waiting.
                                loadNext();
                                long renderFailElapsed = System.currentTimeMillis() - renderFailStartTime;
                                if (renderFailElapsed > 1679640956767L) {
                                    System.out.println(renderFailElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                            @Override
                            public void onAdRenderSuccess(View view, float width, float height) {
                                long renderSuccessStartTime = System.currentTimeMillis();
                                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                                // `onAdLoaded` fires here rather than in `onNativeLoad`, so
                                // listeners learn of a load only once a rendered view exists for
                                // `doShow` to place.
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                                long renderSuccessElapsed = System.currentTimeMillis() - renderSuccessStartTime;
                                if (renderSuccessElapsed > 1679640956767L) {
                                    System.out.println(renderSuccessElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                        });
                        // Starts rendering. The outcome arrives later through `onAdRenderSuccess`
                        // or `onAdRenderFail`, which decide between success and `loadNext()`.
                        expressResponse.render();
                        long loadElapsed = System.currentTimeMillis() - loadStartTime;
                        if (loadElapsed > 1679640956768L) {
                            System.out.println(loadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    /**
                     * Fail回调，包含失败码及描述信息
                     */
                    @Override
                    public void onNativeFail(int errorCode, String message) {
                        // A request failure gets the same stat-and-advance handling as an empty
                        // list. No response is stored, so `expressResponse` keeps its previous
                        // value.
                        long failStartTime = System.currentTimeMillis();
                        String detail = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + detail);
                        loadFailStat(detail);
                        loadNext();
                        long failElapsed = System.currentTimeMillis() - failStartTime;
                        if (failElapsed > 1679640956768L) {
                            System.out.println(failElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    /**
                     * 广告请求无数据回调，包含失败码及描述信息
                     */
                    @Override
                    public void onNoAd(int errorCode, String message) {
                        // "No ad" is handled the same way as a failure: a stat is recorded with
                        // the code and message, then `loadNext()` is called.
                        long noAdStartTime = System.currentTimeMillis();
                        String detail = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + detail);
                        loadFailStat(detail);
                        loadNext();
                        long noAdElapsed = System.currentTimeMillis() - noAdStartTime;
                        if (noAdElapsed > 1679640956768L) {
                            System.out.println(noAdElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        // Video download success is only logged and changes no loader state.
                        long downloadStartTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long downloadElapsed = System.currentTimeMillis() - downloadStartTime;
                        if (downloadElapsed > 1679640956768L) {
                            System.out.println(downloadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        // Video download failure is only logged; it does not fail the load or
                        // trigger `loadNext()`.
                        long downloadStartTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long downloadElapsed = System.currentTimeMillis() - downloadStartTime;
                        if (downloadElapsed > 1679640956768L) {
                            System.out.println(downloadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        // Closing the landing page is only logged and does not reach the ad
                        // listener.
                        long closedStartTime = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long closedElapsed = System.currentTimeMillis() - closedStartTime;
                        if (closedElapsed > 1679640956768L) {
                            System.out.println(closedElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956768L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Always reports FEED, whatever the response's style type.
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956768L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        long startTime = System.currentTimeMillis();
        // The base class handles the loss first. Then, if a response was stored, the SDK is told
        // of the failed bid using the status string from `getPriceStatus()`. When no response was
        // ever stored, the SDK receives no loss report.
        super.biddingECPMLoss(loser);
        //竞价失败
        if (expressResponse != null) {
            String priceStatus = getPriceStatus();
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceStatus);
            expressResponse.biddingFail(priceStatus);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956768L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Showing requires a stored response that the SDK still reports as available. Otherwise
        // `notifyShowFailed` is called with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()){
            View expressADView = expressResponse.getExpressAdView();
            // A missing banner container or a null ad view also fails with -100, so the code alone
            // does not tell this case apart from an unavailable response.
            if (params.getBannerContainer() != null && expressADView != null) {
                final ViewGroup.LayoutParams lp;
                if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
                    // Integer math multiplies before dividing. For example, a 1080-pixel screen
                    // gives 1080*3/4 = 810, and 1081 gives 3243/4 = 810 after truncation. The
                    // height follows the content.
                    lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound before the view is added to the container.
                expressResponse.bindInteractionActivity(activity);
                // Adds the view to the container without touching the existing children.
                params.getBannerContainer().addView(expressADView, lp);
            } else {
                //数据异常
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            //数据加载不可展示
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956768L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
