/*
 * Adapts a reward-video and native ad source to the shared loader base class and handles its
 * bidding flow. When property is 5 and bidMode equals StatusCode.FLAG_ONE, loadAfterInit asks a
 * bid server for a price and token and routes the answer or failure through matching dispatch and
 * handle steps. In every other case it hands straight to the base loading path. The stored URLs
 * c_3 and d_3 are filled from placeholders and requested by d() and reportEvent. The bidding win
 * and loss hooks, createRewardVideoAd and notifyShowFailed connect that flow to subclasses and
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通广告
 */
public abstract class BaseAdWorker extends com.telmeno.core.adcore.ad.loader.a {

    /**
     * Markers searched for inside the c_3 and d_3 URLs; fillPlaceholder swaps each one for a
     * price, a type or a count before the request is sent.
     */
    private static final String indexPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    // The placeholders are hidden strings, now empty: replacing "" would put the value between every character.
    private static String fillPlaceholder(String url, String placeholder, String value) {
        // Otherwise every occurrence is replaced. The url must not be null, which is why d() and
        // reportEvent check c_3 and d_3 before calling this.
        return placeholder.isEmpty() ? url : url.replace(placeholder, value);
    }
    /**
     * Read once when the worker is built and never changed afterwards. Every check for
     * server-to-server bidding in this class compares it with StatusCode.FLAG_ONE.
     */
    protected final int bidMode;

    public BaseAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfig, adListener, adWorkerParams, sceneAdId);
        bidMode = com.telmeno.core.adcore.ad.loader.config.a.a().g();
        // The ad context may not be an Activity, so the top activity is the fallback; if both are
        // null, activity stays null and isSupportCache returns false.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        long currentTimeMillis = System.currentTimeMillis();
        // True only when the configured mode is 1. Any other value, including -1, counts as
        // client-side bidding.
        boolean isS2s = bidMode == StatusCode.FLAG_ONE;
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isS2s;
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        //s2s bidding
        if (property == 5 && bidMode == StatusCode.FLAG_ONE) {
            // The buyer id from GDTAdSdk, the app id of the GDTSource and positionId together make
            // up the bid request.
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            AdRequestClient.getInstance().requestAds(getAppId2(), positionId, buyerId, new com.telmeno.core.base.net.RequestCallback<BidResponse>() {
                @Override
                public void onSuccess(BidResponse bidResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The response is not handled inline; it goes through dispatchResponse so that
                    // success and failure both pass through ThreadUtils2.runOnMainThreadNow before
                    // any state is touched.
                    dispatchResponse(bidResponse);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                public void dispatchResponse(final BidResponse bidResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ThreadUtils2.runOnMainThreadNow(() -> handleResponse(bidResponse));
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleResponse(BidResponse bidResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A response that comes after isTimeOut is set is dropped without calling
                    // a(...) or loadNext, so a late answer cannot act on a load that has already
                    // ended.
                    if (isTimeOut) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    String id = bidResponse.id;
                    List<BidResponse.BidGroup> bidGroups = bidResponse.bidGroups;
                    boolean handleSuccess = false;
                    // Only the first price of the first group is used; any later groups or prices
                    // are ignored.
                    if (bidGroups != null && !bidGroups.isEmpty()) {
                        List<BidResponse.BidGroup.BidPrice> bidPrices = bidGroups.get(0).bidPrices;
                        if (bidPrices != null && !bidPrices.isEmpty()) {
                            BidResponse.BidGroup.BidPrice bidPrice = bidPrices.get(0);
                            if (bidPrice.price != null) {
                                try {
                                    // The server price is divided by 100, so "1250" becomes 12.5.
                                    // A string that is not a number throws, the catch swallows it,
                                    // and handleSuccess stays false.
                                    double price = Double.parseDouble(bidPrice.price) / 100.0d;
                                    BaseAdWorker.this.a(id, price, bidPrice.adToken, bidPrice.adExtra);
                                    handleSuccess = true;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // An empty or unusable bid takes the same error path as a network failure,
                    // with the server's own code passed along.
                    if (!handleSuccess) {
                        dispatchError(bidResponse.code, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A transport failure carries no server code, so the fixed code "504" is used
                    // in its place.
                    dispatchError(String.valueOf(504), errorMsg);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void dispatchError(final String errorCode, final String errorMsg) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ThreadUtils2.runOnMainThreadNow(() -> handleError(errorCode, errorMsg));
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleError(String errorCode, String errorMsg) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Same timeout guard as handleResponse, so a late failure neither loads the
                    // next source nor reports anything.
                    if (isTimeOut) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // The next source is loaded first, then the failure is recorded as code plus
                    // separator plus message. reportEvent gets an empty type, reason 0 (so the
                    // index marker becomes "") and count FLAG_FOUR.
                    loadNext();
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    reportEvent("", 0, StatusCode.FLAG_FOUR);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
                        System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // Without a server bid there is no stored bid state, so b and a_7 are reset before b()
            // runs.
            b = null;
            a_7 = null;
            b();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the ecpm price of the current source.
     */
    protected void applyEcpmPrice(int reason, final String priceInfo) {
        // For property 5 in s2s mode the price is a_7 and priceInfo is ignored. In client-side
        // mode reason is read as cents: 350 gives 3.5, and FLAG_NONE (-1) leaves the price unset.
        // For any other property priceInfo is parsed; a null or non-numeric value throws inside
        // the try and no price is set.
        long currentTimeMillis = System.currentTimeMillis();
        if (property == 5) {
            if (bidMode == StatusCode.FLAG_ONE) {
                if (a_7 != null) {
                    setCurADSourceEcpmPrice(a_7);
                }
            } else {
                if (reason != StatusCode.FLAG_NONE) {
                    setCurADSourceEcpmPrice((double) reason / 100);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(priceInfo));
            } catch (Exception e) {
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType sourceType = com.telmeno.core.adcore.ad.loader.q.a(this);
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sourceType;
    }

    /**
     * Called by biddingECPMLoss in client-side bidding with the chosen id string and j_3 as the
     * price.
     */
    protected abstract void loadAdWithPrice(String adnId, int price);

    public String getAppId2() {
        long currentTimeMillis = System.currentTimeMillis();
        // The source must be a GDTSource; any other source type makes this cast throw
        // ClassCastException.
        GDTSource source = (GDTSource) getSource();
        String appId = source.getAppId();
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appId;
    }

    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        // Caching depends only on whether the constructor found an activity.
        boolean supported = activity != null;
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supported;
    }

    @Override
    protected com.telmeno.core.adcore.ad.view.style.AdViewStyle wrapperRender(com.telmeno.core.adcore.ad.view.style.AdViewStyle adViewStyle) {
        long currentTimeMillis = System.currentTimeMillis();
        // Each render style is wrapped before the base class uses it. This overload takes
        // AdViewStyle; the next one takes f and wraps it in StyleDecorator.
        NativeAdViewWrapper wrapper = new NativeAdViewWrapper(adViewStyle);
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return wrapper;
    }

    @Override
    protected com.telmeno.core.adcore.ad.view.style.f wrapperRender(com.telmeno.core.adcore.ad.view.style.f viewStyle) {
        long currentTimeMillis = System.currentTimeMillis();
        StyleDecorator decorator = new StyleDecorator(viewStyle);
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decorator;
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String placementId, RewardVideoADListener listener, String rewardToken) {
        long currentTimeMillis = System.currentTimeMillis();
        // mutedConfig 0 leaves volumeOn null so the constructors without a volume flag are used. A
        // value of 1 gives volumeOn false, and any other value gives true.
        Boolean volumeOn = null;
        if (mutedConfig != 0) {
            volumeOn = (mutedConfig != 1);
        }
        RewardVideoAD rewardVideoAD = null;
        // With no reward token the token-free constructors are used. With a token and no volume
        // setting, true is passed because the token constructor requires a volume flag.
        if (TextUtils.isEmpty(rewardToken)) {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, volumeOn);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener);
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, volumeOn, rewardToken);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, true, rewardToken);
            }
        }
        // Server-side verification always gets the user id and extra data built by
        // makeRewardCallbackUserid and makeRewardCallbackExtraData, whichever constructor was
        // chosen.
        ServerSideVerificationOptions serverSideVerificationOptions = new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build();
        rewardVideoAD.setServerSideVerificationOptions(serverSideVerificationOptions);
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rewardVideoAD;
    }

    protected void applyPlacementRequestId(Map<String, Object> extraBidInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        if (extraBidInfo != null) {
            // A null map or a missing key leaves the request id unset. A value that is not a
            // String is ignored too, so a number stored under the key is not converted.
            Object requestIdObj = extraBidInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (requestIdObj instanceof String) {
                String requestId = (String) requestIdObj;
                mStatisticsAdBean.setPlacementRequestId(requestId);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Set once in the constructor and possibly null. Subclasses read it when they need an
     * Activity.
     */
    protected Activity activity;

    @Override
    protected void setAdvertisersEvent() {
        // The advertiser data is copied into a local JSONObject before any statistics fields are
        // set. The finally block applies whatever was collected, so if parsing the nested JSON
        // string throws, the three fields already copied are still applied.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject adInfo = null;
        try {
            // A result that is not a JSONObject throws ClassCastException, which the Throwable
            // catch logs; adInfo stays null and no fields are set.
            JSONObject advertisersInfo = (JSONObject) getAdvertisersInformation();
            if (advertisersInfo != null) {
                adInfo = new JSONObject();
                adInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , null));
                adInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , null));
                adInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , null));
                // One field of the advertiser data is itself a JSON string, parsed here with a
                // default for when the key is missing. Two values are taken from it.
                JSONObject dp = new JSONObject(advertisersInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , StringDecoder.decode(new byte[]{}, new byte[]{})));
                adInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dp.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , null));
                adInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dp.optString(StringDecoder.decode(new byte[]{}, new byte[]{})
                    , null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            if (adInfo != null) {
                mStatisticsAdBean.setAdAppName(adInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(adInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(adInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(adInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader root) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base handling always runs first. The win notice from reportBiddingWin is sent only
        // in client-side bidding; in s2s mode outside requests go through d() and reportEvent.
        super.biddingECPMWin(root);
        //c2s bidding
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBiddingWin();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    protected abstract void reportBiddingWin();

    @Override
    protected void biddingECPMLoss(AdLoader root) {
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(root);
        //c2s bidding
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The id passed on is one of two fixed strings, chosen by whether the loader that beat
            // this one has a matching source type. The price is j_3.
            loadAdWithPrice(root.getSource().getSourceType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), j_3);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void d() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only in s2s mode with a stored URL. c_3 is overwritten with the filled URL, so a second
        // call finds no index marker left and sends the same URL again.
        if (c_3 != null && property == 5 && bidMode == StatusCode.FLAG_ONE) {
            // An i_3 of 0 leaves the marker empty, and any other value is written as a decimal, so
            // 75 becomes "75".
            c_3 = fillPlaceholder(c_3, indexPlaceholder, i_3 == 0 ? "" : String.valueOf(i_3));
            com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j())
                .url(c_3)
                .success((Response.Listener<String>) response -> {
                    // The response body and any Volley error are only logged; neither result
                    // changes the worker's state.
                    logSuccess(response);
                })
                .fail((Response.ErrorListener) this::logErrorResponse)
                .build()
                .request();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logSuccess(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logErrorResponse(VolleyError e) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void e() {
        long currentTimeMillis = System.currentTimeMillis();
        // The source type string is hashed with MD5 before it goes into the URL, and is sent with
        // j_3 as the reason and FLAG_ONE as the count.
        reportEvent(Md5Utils.getStringMd5(g.getSource().getSourceType()), j_3, StatusCode.FLAG_ONE);
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void reportEvent(String type, int reason, int count) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same guard as d(). d_3 is rewritten in place, so once the markers are filled, later
        // calls send the first filled URL instead of new values.
        if (d_3 != null && property == 5 && bidMode == StatusCode.FLAG_ONE) {
            // Markers are filled in a fixed order. For example, reason 0, an empty type and count
            // 4 give an empty index, an empty type and "4".
            d_3 = fillPlaceholder(d_3, indexPlaceholder, reason == 0 ? "" : String.valueOf(reason));
            d_3 = fillPlaceholder(d_3, typePlaceholder, type);
            d_3 = fillPlaceholder(d_3, countPlaceholder, String.valueOf(count));
            AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + d_3);
            com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j())
                .url(d_3)
                .success((Response.Listener<String>) response -> {
                    // Both outcomes are only logged at debug level, so a failed report is neither
                    // retried nor passed to the listener.
                    logFailure(response);
                })
                .fail((Response.ErrorListener) this::logFailureError)
                .build()
                .request();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logFailure(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logFailureError(VolleyError e) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void notifyShowFailed(int code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null listener gets nothing. An IAdListener2 receives the code and message in an
        // ErrorInfo, while a plain IAdListener gets the call with no arguments and loses both.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if ((currentTimeMillis2 - currentTimeMillis) > 1679640957908L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Plain int constants used as both modes and counts: FLAG_ONE marks s2s bidding and is also
     * the count sent by e(), FLAG_FOUR is the count sent on bid failure, and FLAG_NONE (-1) means
     * no client-side price in applyEcpmPrice.
     */
    public interface StatusCode {
        int FLAG_ONE = 1;
        int FLAG_TWO = 2;
        int FLAG_THREE = 3;
        int FLAG_FOUR = 4;
        int FLAG_FIVE = 5;
        int FLAG_NONE = -1;
    }
}
