/*
 * Loads reward-video ads through KsAdSDK, with an optional server-side bidding step before the SDK
 * load. In bidding mode, loadAfterInit asks the SDK for a bid-request token, built from the scene
 * that createSceneBuilder assembles, and sends it with the position id to ServerApi.fetchInfo. The
 * first returned bid item's price goes to handleBidResult, and the whole bid payload is kept in
 * bidResponseJson for later scene builds. Every failure on this path goes through postLoadFailure
 * into handleLoadFailure, which moves the chain to the next loader unless the load has already
 * timed out. reportEcpm later sends the win notice, and setAdvertisersEvent copies ad metadata
 * into the statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsRewardBidLoader extends AdLoader {

    /**
     * JSON of the whole bid data object, with all items and not only the first. It is set only
     * after a bid with a parsable price, and createSceneBuilder attaches it to every scene it
     * builds afterwards.
     */
    protected String bidResponseJson;

    public KsRewardBidLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without bidding the subclass loads directly. With bidding, nothing is loaded here until
        // the server answers.
        if (isBiddingMode()) {
            String bidRequestToken = getBidRequestToken();
            // getBidRequestToken returns null when the SDK load manager is missing, so a missing
            // SDK and an empty token both end as a 504 failure without any network call.
            if (TextUtils.isEmpty(bidRequestToken)) {
                postLoadFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956369L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // The request is asynchronous, so loadAfterInit returns before either callback runs
            // and the outcome arrives later through onSuccess or onFail.
            ServerApi.getInstance().fetchInfo(bidRequestToken, this.positionId, new RequestCallback() {

                @Override
                public void onSuccess(Object response) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The response is cast straight to ApiResponse, and nothing in this callback
                    // catches a ClassCastException.
                    handleBidResponse((ApiResponse) response);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956369L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Any missing piece falls through to the single failure report at the end: null
                // data, a null or empty item list, an empty price, or an exception inside the try.
                public void handleBidResponse(ApiResponse apiResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ApiResponse.BidData bidData = apiResponse.data;
                    if (bidData != null) {
                        List<ApiResponse.BidData.BidItem> list = bidData.items;
                        if (list != null && !list.isEmpty()) {
                            // Only the first bid item is considered. Later items are ignored for
                            // pricing but still serialized into bidResponseJson.
                            ApiResponse.BidData.BidItem bidItem = list.get(0);
                            if (!TextUtils.isEmpty(bidItem.price)) {
                                try {
                                    // winPrice keeps the raw server string, and that string, not
                                    // the divided value, is what fills the notice URL macro.
                                    bidItem.winPrice = bidItem.price;
                                    if (bidItem.noticeUrl != null) {
                                        bidItem.noticeUrl = fillMacro(bidItem.noticeUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), bidItem.winPrice);
                                    }
                                    // The server price is divided by 100 before use. For example,
                                    // a price of "1250" becomes 12.5. A non-numeric price throws
                                    // NumberFormatException, which the catch turns into a load
                                    // failure.
                                    Double price = Double.valueOf(Double.parseDouble(bidItem.price) / 100.0d);
                                    KsRewardBidLoader.this.bidResponseJson = JSON.toJSONString(bidData);
                                    // The serialized bid, the converted price and the filled
                                    // notice URL go to the inherited handleBidResult. The field is
                                    // assigned first, so any scene built during that call already
                                    // carries the bid.
                                    KsRewardBidLoader.this.handleBidResult(KsRewardBidLoader.this.bidResponseJson, price, bidItem.noticeUrl, null);
                                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                    if (elapsed > 1679640956369L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        return;
                                    }
                                    return;
                                } catch (Exception e) {
                                    // an unparsable bid is reported as a load failure below
                                }
                            }
                        }
                    }
                    // The same 504 code is used for every bid-side failure. Only onFail passes a
                    // server message instead of a fixed text.
                    KsRewardBidLoader.this.postLoadFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956369L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String message) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The server's failure message is forwarded unchanged as the failure text.
                    KsRewardBidLoader.this.postLoadFailure(String.valueOf(504), message);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956369L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            loadWithoutBidding();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * If the SDK load manager is absent, the loader advances the chain and records a failure stat
     * instead of running the task. Otherwise the runnable runs synchronously on the calling
     * thread.
     */
    protected void runWhenSdkReady(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            runnable.run();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.winNoticeUrl != null) {
            // The filled URL uses the ECPM from the loader's properties, not the bid's winPrice,
            // so the reported value follows whatever getEcpmByProperty returns at report time.
            String filledUrl = fillMacro(this.winNoticeUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(getEcpmByProperty()));
            AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + filledUrl);
            NetRequest.newBuilder(AdCoreConfig.getApplication()).url(filledUrl).success(new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    KsRewardBidLoader.this.logResponse(response);
                }
            }).fail(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    KsRewardBidLoader.this.onVolleyError(volleyError);
                }
            }).build().request();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // a hidden price macro that decodes to "" names nothing to fill: the notice URL stays as the server gave it
    private static String fillMacro(String url, String macro, String value) {
        return macro.isEmpty() ? url : url.replace(macro, value);
    }

    /**
     * Success callback of the win-notice request; the response body is not inspected.
     */
    private void logResponse(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure callback of the win-notice request; the error is only logged, and the notice is not
     * retried.
     */
    private void onVolleyError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void afterLoadFailure() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isBiddingMode = isBiddingMode();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isBiddingMode;
    }

    /**
     * The parameters are final because the anonymous Runnable captures them. The handoff through
     * ThreadUtils2 lets the network callbacks report failures from whatever thread they run on.
     */
    private void postLoadFailure(final String code, final String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtils2.runOnMainThreadNow(new Runnable() {

            @Override
            public void run() {
                KsRewardBidLoader.this.handleLoadFailure(code, message);
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleLoadFailure(String code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // Once the inherited isTimeOut flag is set, a failure is dropped entirely: no loadNext, no
        // stat and no afterLoadFailure call.
        if (this.isTimeOut) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956369L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        // The order is: advance to the next loader, record the code and message as one stat
        // string, then run the subclass hook.
        loadNext();
        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        afterLoadFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected KsScene.Builder createSceneBuilder() {
        long currentTimeMillis = System.currentTimeMillis();
        // positionId must be a decimal long, or Long.parseLong throws NumberFormatException, which
        // this method does not catch.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.positionId));
        Map<String, String> hashMap = new HashMap<>();
        // Two reward-callback entries go into the scene: one from makeRewardCallbackUserid and one
        // from makeRewardCallbackExtraData.
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(hashMap);
        // On the first bidding call the field is normally still empty, so the token request
        // carries no bid response. Builds after a successful bid include it.
        if (!TextUtils.isEmpty(this.bidResponseJson)) {
            builder.setBidResponse(this.bidResponseJson);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    private String getBidRequestToken() {
        long currentTimeMillis = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640956369L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The token is produced from a freshly built scene, so it reflects the reward-callback
        // data and any bid response present at this moment.
        String bidRequestToken = KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidRequestToken;
    }

    @Override
    protected void setAdvertisersEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        AdInfo adInfo = null;
        try {
            // Catching Throwable also covers a ClassCastException when the advertiser information
            // is not an AdInfo. adInfo then stays null and no statistics are set.
            adInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!(adInfo == null || adInfo.adBaseInfo == null)) {
            // With an app name, the app name, developer and package are recorded. Without one,
            // only productName is used as the name, and developer and package are left untouched.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                this.mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                this.mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                this.mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                this.mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            // The description is recorded whenever adBaseInfo exists, whichever naming branch ran.
            this.mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956369L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
