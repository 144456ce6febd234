/*
 * Loads TTAdSdk ads either directly or through a server-to-server bidding round. In bidding mode,
 * loadAfterInit asks S2SClient for a result using the subclass's token. handleS2sResult stores the
 * returned markup in adMarkup and passes the price and the win and loss notice lists to the
 * inherited four-argument a. Every failure goes through handleLoadFailAsync to handleLoadFail,
 * which calls loadNext, records the failure and fires loss notices through e(); both handlers stop
 * early once isTimeOut is set. buildAdSlot then turns adMarkup, supportRenderControl and the prime
 * parameters into the AdSlot request, while d(), e() and biddingS2sHadLoadGetNoAD send notices as
 * one network request per URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must supply the bidding token through getBiddingToken2 and may set
 * supportRenderControl or override getAdObject; the load, bidding and notice flow is shared here.
 */
public abstract class CsjBiddingAdLoader extends com.telmeno.core.adcore.ad.loader.a {

    //是否开启无渲染支持
    protected boolean supportRenderControl;

    //广告标志，用于竞价的回调
    protected String adMarkup;

    /**
     * Passes every argument straight to the base loader and sets nothing of its own, so
     * supportRenderControl starts false and adMarkup null until a subclass or the S2S result
     * assigns them.
     */
    protected CsjBiddingAdLoader(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adPlatformConfig, positionConfigItem, adListener, params, sceneAdId);
    }


    /**
     * When k() on the shared loader config returns false, the bid price is written into adMarkup
     * before the base a() runs; otherwise the call is only logged.
     */
    @Override
    protected void a() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!com.telmeno.core.adcore.ad.loader.config.a.a().k()) {
            // The price is i_3 divided by 1000 and then by 100: for example i_3 = 150000 gives
            // 150000 / 1000 = 150, then 150 / 100 = 1.5, inserted below as the text "1.5".
            double infoPrice = i_3 / 1000.0 / 100.0;
            // String.replace swaps every occurrence of the decoded substring, not just the first;
            // adMarkup must be non-null on this branch or replace throws NullPointerException.
            adMarkup = adMarkup.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(infoPrice));
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + infoPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The base a() runs after the replacement, so it already sees the price-filled adMarkup.
        super.a();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Methods in this class record their start time and, at each exit including early returns,
        // print the elapsed milliseconds only when it exceeds this fixed threshold.
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds the request for one ad in this order: app screen size, prime parameters, the
     * render-control flag, the bid markup, then the container size for splash ads. A later
     * setImageAcceptedSize call overrides the earlier one.
     */
    protected AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
         //请求广告的规格
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        //1.创建AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)//广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)//请求广告数量
                .setImageAcceptedSize(appScreenWidth, appScreenHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);//必填参数，期望视频的播放方向
        //设置优选参数
        applyPrimeParams(builder);
        //添加无渲染支持的设置
        if (supportRenderControl){
            builder.supportRenderControl();
        }
        //有adm时走竞价展现逻辑
        if (!TextUtils.isEmpty(adMarkup)){
            // withBid is only added when adMarkup holds the adm that handleS2sResult stored;
            // without it the slot is a plain request by code ID.
            builder.withBid(adMarkup);
        }
        //如果是开屏广告
        if (getAdSourceType() == AdSourceType.SPLASH) {
            // If params or its banner container is null, the screen size set at the start of the
            // builder chain stays in force.
            if (params != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer != null) {
                    int width = bannerContainer.getWidth();
                    int height = bannerContainer.getHeight();
                    // Both sides must be positive. A laid-out container of 1080 by 600 replaces
                    // the screen size, while one not yet measured, such as 1080 by 0, falls back
                    // to the screen size.
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    }else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }
        //构建广告位
        AdSlot adSlot = builder.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }


    /**
     * When j() on the shared loader config returns true, the inherited targetCSJPrimeId and
     * randomCsjSeqId go into the builder. Otherwise the builder is left untouched and only the
     * position ID is logged.
     */
    protected void applyPrimeParams(AdSlot.Builder builder) {
        long currentTimeMillis = System.currentTimeMillis();
        //判断优选参数
        if (com.telmeno.core.adcore.ad.loader.config.a.a().j()){
            AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+targetCSJPrimeId+StringDecoder.decode(new byte[]{}, new byte[]{})+randomCsjSeqId);
            // Both values are chained onto the same builder, so they are set together or not at
            // all.
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        }else {
            AppLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Creates a new TTAdNative from the SDK's ad manager with this loader's context on every call;
     * nothing is cached in a field.
     */
    protected TTAdNative createAdNative2() {
        long currentTimeMillis = System.currentTimeMillis();
        TTAdNative mAdNative = TTAdSdk.getAdManager().createAdNative(context);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdNative;
    }

    /**
     * Returns true unconditionally, so this loader reports ECPM support whatever the bidding mode.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    //-----------------------------广告数据回传逻辑-------S2S下比价和赢回传------
    @Override
    protected void d() {
        // Sends the win notices. This only happens in bidding mode with c_3 non-null: c_3 is
        // parsed as a JSON array of strings, and each URL gets its own NetRequest. Unlike the loss
        // path in e(), the URLs are sent exactly as parsed.
        long currentTimeMillis = System.currentTimeMillis();
          //是否应该给胜者回传
        if (c_3 != null && isBiddingMode()){
            // This is the same array-of-strings form that handleS2sResult produces with
            // JSON.toJSONString; malformed text makes fastjson throw a JSONException out of this
            // method.
            List<String> winNoticeList = JSON.parseArray(c_3, String.class);
            if (winNoticeList != null) {
                for (String winUrl : winNoticeList) {
                    com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j()).url(winUrl).success(response -> onWinNoticeSent((String) response)).fail(this::onWinNoticeFailed).build().request();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
     }

    /**
     * Success callback for a win notice; it only writes a debug log.
     */
    private void onWinNoticeSent(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A failed win notice is only logged; it is neither retried nor reported to the ad listener.
     */
    private void onWinNoticeFailed(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends loss notices after rewriting each URL, but only in bidding mode with d_3 set;
     * handleLoadFail calls it after every load failure that isn't timed out.
     */
    @Override
    protected void e() {
        long currentTimeMillis = System.currentTimeMillis();
        if (d_3 != null && isBiddingMode()) {
            String adSource = "";
            // adSource starts empty and is set only if g is non-null and its source type equals
            // one of six decoded names, each mapping to its own decoded label; an unmatched type
            // leaves it empty.
            if (g != null) {
                String type = g.getSource().getSourceType();
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // Each URL gets three replacements in order: one decoded substring becomes a fixed
            // decoded value, one becomes j_3 as text, and one becomes adSource.
            List<String> lossNoticeList = JSON.parseArray(d_3, String.class);
            if (lossNoticeList != null) {
                for (String lossUrl : lossNoticeList) {
                    // The rewrite changes only the loop variable, so d_3 keeps the raw URLs for
                    // any later call.
                    lossUrl = lossUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    lossUrl = lossUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(j_3));
                    lossUrl = lossUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), adSource);
                    AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +String.valueOf(j_3)+StringDecoder.decode(new byte[]{}, new byte[]{})+adSource);
                    // One request per rewritten URL; the outcome only reaches the two logging
                    // callbacks below.
                    com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j()).url(lossUrl).success(response -> onLossNoticeSent((String) response)).fail(this::onLossNoticeFailed).build().request();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for a loss notice; it logs under the tag with a decoded suffix.
     */
    private void onLossNoticeSent(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A failed loss notice is logged and dropped without retry.
     */
    private void onLossNoticeFailed(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the base handling first, then sends every loss URL in d_3. Unlike e(), it checks
     * neither isBiddingMode() nor d_3 for null and makes only one replacement, so the j_3 and
     * adSource values are not filled in.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingS2sHadLoadGetNoAD();
        List<String> lossNoticeList = JSON.parseArray(d_3, String.class);
        if (lossNoticeList != null) {
            for (String lossUrl : lossNoticeList) {
                lossUrl = lossUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The full rewritten URL is logged before its request is sent.
                AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +lossUrl);
                com.telmeno.core.base.net.NetRequest.newBuilder(com.telmeno.core.adcore.core.j.j()).url(lossUrl).success(response -> onNoAdNoticeSent((String) response)).fail(this::onNoAdNoticeFailed).build().request();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for the no-ad notice; it only logs.
     */
    private void onNoAdNoticeSent(String response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A failed no-ad notice is only logged, like the win and loss paths.
     */
    private void onNoAdNoticeFailed(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //-----------------------------广告数据回传逻辑-------S2S获取广告，先S2s比价，比价成功后间接回传结果------

    @Override
    protected void loadAfterInit() {
        // Bidding mode must first get an S2S result before anything loads; every other mode calls
        // b() directly.
        long currentTimeMillis = System.currentTimeMillis();
        //bid模式上报竞价token和广告位ID，并获取相关数据
        if (isBiddingMode()) {
            String currentToken = getBiddingToken2();
            // A null or empty token fails the load at once with code 504 and returns without an
            // S2S request. The token is then queried a second time for the request itself.
            if (TextUtils.isEmpty(currentToken)){
                handleLoadFailAsync(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640957879L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            //请求S2S服务端竞价与竞价成功的回调
            S2SClient.getInstance().requestS2S(getBiddingToken2(),sceneAdId, positionId, new com.telmeno.core.base.net.RequestCallback<Object>() {
                // Casts the response to S2SResultResponse and hands it on through
                // dispatchS2sResult.
                @Override
                public void onSuccess(Object response) {
                    long currentTimeMillis = System.currentTimeMillis();
                    dispatchS2sResult((S2SResultResponse) response);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640957879L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // The handling goes through ThreadUtils2.runOnMainThreadNow, the same route
                // handleLoadFailAsync uses for failures.
                public void dispatchS2sResult(S2SResultResponse s2SResultResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ThreadUtils2.runOnMainThreadNow(() -> handleS2sResult(s2SResultResponse));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640957879L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleS2sResult(S2SResultResponse s2SResultResponse) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A result that arrives after isTimeOut is set is dropped, reporting neither
                    // success nor failure, so a late S2S answer cannot affect a load that has
                    // already timed out.
                    if (CsjBiddingAdLoader.this.isTimeOut){
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1679640957879L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // adMarkup is assigned before the price is checked, so it keeps the adm even
                    // when the failure path below runs.
                    CsjBiddingAdLoader.this.adMarkup = s2SResultResponse.adm;
                    if (!TextUtils.isEmpty(CsjBiddingAdLoader.this.adMarkup)){
                        //入参分别是： 中标的adm ，中标的价格，中标后通知的链接，被拒后通知的链接
                        try {
                            // Double.parseDouble throws on a null or non-numeric price such as
                            // "abc", and the catch sends control to the failure path. A price of
                            // "12.34" yields 12.34.
                            Double winPriceDouble = Double.parseDouble(s2SResultResponse.price);
                            List<String> winNoticeUrlList = s2SResultResponse.winNoticeUrl;
                            List<String> lossNoticeUrlList = s2SResultResponse.lossNoticeUrl;
                            // The notice lists are serialized with JSON.toJSONString into the
                            // array-of-strings text that d() and e() read back with
                            // JSON.parseArray. On success the method returns before the failure
                            // code.
                            CsjBiddingAdLoader.this.a(CsjBiddingAdLoader.this.adMarkup, winPriceDouble, JSON.toJSONString(winNoticeUrlList), JSON.toJSONString(lossNoticeUrlList));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1679640957879L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }catch (Exception e){
                            //出错时按加载失败处理
                        }
                    }
                    // Reached when adm is empty or the price failed to parse. The server's
                    // statusCode is passed on as the failure code, and an empty desc is replaced
                    // by a fixed decoded message.
                    String statusCode = s2SResultResponse.statusCode;
                    String statusMsg = s2SResultResponse.desc;
                    String errorMsg = TextUtils.isEmpty(statusMsg) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : statusMsg;
                    handleLoadFailAsync(statusCode, errorMsg);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640957879L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // A failed request uses the same code 504 as a missing token, with the client's
                // message as the text.
                @Override
                public void onFail(String errorMsg) {
                    long currentTimeMillis = System.currentTimeMillis();
                    handleLoadFailAsync(String.valueOf(504), errorMsg);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640957879L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        //其他模式
        else{
            b();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wraps handleLoadFail in ThreadUtils2.runOnMainThreadNow; every failure path in loadAfterInit
     * and its callback goes through here.
     */
    private void handleLoadFailAsync(String code, String errorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtils2.runOnMainThreadNow(() -> handleLoadFail(code,errorMsg));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing once isTimeOut is set. Otherwise it calls loadNext, then loadFailStat with the
     * code and message joined by a decoded separator (for example "504", the separator, then the
     * message), then e() to send loss notices.
     */
    private void handleLoadFail(String code, String errorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isTimeOut){
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640957879L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        loadNext();
        loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg);
        e();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Reads one decoded key from the SDK's extra-info map and stores the value only if it is a
     * String, using it as both the request ID and the placement request ID. A null map, a missing
     * key or a non-String value leaves mStatisticsAdBean unchanged.
     */
    protected void applyRequestIds(Map<String, Object> ttMediaExtraInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        if (ttMediaExtraInfo != null){
            Object csjRequestId = ttMediaExtraInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (csjRequestId instanceof String){
                mStatisticsAdBean.setCsjRequestId((String)csjRequestId);
                mStatisticsAdBean.setPlacementRequestId((String)csjRequestId);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fills the advertiser fields of mStatisticsAdBean from getAdvertisersInformation(). When that
     * result is a JSONObject containing a decoded key, the string under a key is parsed as a
     * nested JSONObject, two more values from the outer object are added to it, and five fields
     * are copied out. A null result or a missing key leaves the bean untouched.
     */
    @Override
    protected void setAdvertisersEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject advertiserPropertyObject = null;
        try {
            Object advertisersInformationObject = getAdvertisersInformation();
            // A result that is not a JSONObject throws ClassCastException here, and the Throwable
            // catch below turns it into an error log.
            JSONObject advertisersInformation = (JSONObject) advertisersInformationObject;
            if (advertisersInformation != null && advertisersInformation.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String propertyKey = advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the string is not valid JSON, the constructor throws JSONException,
                // advertiserPropertyObject stays null, and no fields are copied.
                advertiserPropertyObject = new JSONObject(propertyKey);
                // optString with a null default returns null for a missing key, and JSONObject.put
                // with a null value removes the key instead of storing it, so later reads of that
                // key also give null.
                advertiserPropertyObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertiserPropertyObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable throwable) {
            // On failure the ad object's class name is recorded, which only happens when a
            // subclass overrides getAdObject to return non-null.
            try {
                AppLog.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getAdObject() != null) {
                    mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
                }
            } finally {
                // If the nested object was created before the failure, the finally block still
                // copies the same five fields as the success path.
                if (advertiserPropertyObject != null) {
                    mStatisticsAdBean.setAdAppName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                    mStatisticsAdBean.setAdAppDeveloperName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                    mStatisticsAdBean.setAdAppPackageName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                    mStatisticsAdBean.setAdDesc(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                    mStatisticsAdBean.setAdTitle(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640957879L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Each setter gets null when its key is absent, because every optString here falls back to
        // null.
        if (advertiserPropertyObject != null) {
            mStatisticsAdBean.setAdAppName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            mStatisticsAdBean.setAdAppDeveloperName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            mStatisticsAdBean.setAdAppPackageName(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            mStatisticsAdBean.setAdDesc(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            mStatisticsAdBean.setAdTitle(advertiserPropertyObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Subclasses return the SDK bidding token. loadAfterInit calls it twice per bidding load and
     * treats a null or empty value as a 504 failure.
     */
    protected abstract String getBiddingToken2();


    /**
     * The base version returns null, so setAdvertisersEvent records no class name unless a
     * subclass overrides this to return an object.
     */
    protected Object getAdObject(){
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640957879L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
       return null;
    }


}
