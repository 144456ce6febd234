/*
 * Exposes coin features (configs, balances, records, coin operations and withdrawals) as one
 * shared instance, each public call wrapped so it runs only after a user-login check. Each public
 * method passes its arguments to a private request method through runAfterLogin. That method sends
 * the call through coinNetClient or withdrawNetController, parses a JSON field into a bean, and
 * hands the result to deliverResult or the Volley error to notifyError. Withdrawals add a step: if
 * the needed WeChat or Alipay account is not bound, the platform authorization runs first, and the
 * withdrawal request is sent only if it succeeds. Both network clients are built once in the
 * constructor and shared by every call.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdStatisticsCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 金币相关方法
 */
public class CoinManager implements CoinApi {

    /**
     * Client for the coin endpoints (configs, balances, records and coin operations); each method
     * picks the request shape it needs, such as postEmpty, postPayload or postFullRecord.
     */
    private final SecureApiRequest coinNetClient;
    /**
     * Client for coin detail and history queries and for both withdrawal submissions.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * AdCoreConfig.getContext() is read once here, so the context must already be set when the
     * first instance is created, usually by the first getInstance call.
     */
    public CoinManager() {
        coinNetClient = new SecureApiRequest(AdCoreConfig.getContext());
        withdrawNetController = new WithdrawNetController(AdCoreConfig.getContext());
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, which happens on the first
     * getInstance call, and JVM class initialization makes that creation happen once across
     * threads.
     */
    private static class InstanceHolder {
        private static final CoinManager INSTANCE = new CoinManager();
    }

    /**
     * Returns the shared instance, creating it and its two network clients on first use.
     */
    public static CoinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs the runnable once a user id is present, or after a login attempt whatever its outcome.
     * The runnable runs on the caller's thread when already logged in, and inside a Volley
     * listener otherwise.
     */
    private void runAfterLogin(final Runnable runnable){
        IUserService userService = ServiceManager.getService(IUserService.class);
        // Without a user service the runnable is never run, so neither listener of the wrapped
        // request is ever called.
        if(userService == null){
            return;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // A stored WeChat user without a user id counts as not logged in, and the same login
        // attempt is made.
        if(wxUserInfo == null || wxUserInfo.getUserId() == null){
            // Both the success and the error listener run the runnable, so a failed login does not
            // block the request; the server call then decides whether it is accepted.
            userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                @Override
                public void onResponse(WxUserLoginResult response) {
                    runnable.run();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    runnable.run();
                }
            });
        }else{
            runnable.run();
        }

    }

    /**
     * 请求金币类型列表配置
     * @param errorListener
     * @param successListener
     */
    private void requestCoinConfigs(final CallBackErrorListener errorListener,final CallBackListener successListener){
        // Takes no parameters; the whole config list comes from one field of the response.
        coinNetClient.postEmpty(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The field under the decoded key is parsed as a JSON array of CoinConfig; if the
                // field is missing, optString yields an empty string and the parsed value is
                // passed on as it stands.
                List<CoinConfig> coinConfigs = JSON.parseArray(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),CoinConfig.class);
                deliverResult(coinConfigs,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or server errors are converted to a CommonResp in deliverError before
                // reaching the caller.
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 获取金币支持的类型列表配置
     * @param successListener
     * @param errorListener
     */
    @Override
    public void getCoinConfigs(final CallBackListener<List<CoinConfig>> successListener, final CallBackErrorListener errorListener){
        // Public entry for the category list; the request is deferred until runAfterLogin lets it
        // run.
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinConfigs(errorListener,successListener);
            }
        });
    }




    /**
     * 请求分类id下的详细金币配置
     * @param categoryId
     * @param errorListener
     * @param successListener
     */
    private void requestCoinConfig(String categoryId,final CallBackErrorListener errorListener,final CallBackListener successListener){
        // Sends the category id as the only payload; the response field is parsed as a single
        // CoinConfig rather than a list.
        coinNetClient.postPayload(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CoinConfig config = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),CoinConfig.class);
                deliverResult(config,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 根据分类id获取该分类下的详细金币配置
     * @param categoryId
     * @param successListener
     * @param errorListener
     */
    @Override
    public void getCoinConfig(final String categoryId,final CallBackListener<CoinConfig> successListener,final CallBackErrorListener errorListener){
        // Same login-then-request pattern as getCoinConfigs, for one category.
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinConfig(categoryId,errorListener,successListener);
            }
        });
    }

    /**
     * Changes coins for a category, sending the ad's statistics with the request when adSid
     * matches a cached ad record. With a null adSid or no cached record, the plain operation is
     * sent instead.
     */
    @Override
    public void operateCoinForAd(final String categoryId, final int type, final Double operateCoin,final String adSid, final CallBackListener<OperateCoinInfo> successListener, final CallBackErrorListener errorListener){
        StatisticsAdBean statisticsAdBean = AdStatisticsCache.getInstance().getStatisticsAdBean(adSid);
        // Both conditions are needed for the ad variant; a known adSid whose record has left the
        // cache falls back to requestOperateCoinDirect.
        if(adSid != null && statisticsAdBean != null){
            final String sspPlacementId = statisticsAdBean.getPlacementId();
            // The numeric ad position type is sent as a string, for example 3 becomes "3".
            final String sspPlatForm = String.valueOf(statisticsAdBean.getAdPositionType());
            // The values are copied out of the cached bean now, before login, so the request uses
            // the figures cached at call time even if the login step takes a while.
            final double sspEcpm = statisticsAdBean.getTrueEcpm();
            final String sspAdId= statisticsAdBean.getSourceId();
            final String sspAdUnitId = statisticsAdBean.getAdPosId();
            // adSid is passed as the sspId argument of requestOperateCoinWithAd.
            runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    requestOperateCoinWithAd(categoryId,type,operateCoin,adSid,sspEcpm,sspPlacementId,sspPlatForm,sspAdId,sspAdUnitId,errorListener,successListener);
                }
            });
        }else{
            runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    requestOperateCoinDirect(categoryId,type,operateCoin,errorListener,successListener);
                }
            });

        }

    }

    /**
     * Plain coin change without ad data; the response is handled in the same way as in
     * requestOperateCoinWithAd and requestOperateCoin.
     */
    private void requestOperateCoinDirect(final String categoryId, final int type, final Double operateCoin, final CallBackErrorListener errorListener, final CallBackListener successListener){
        coinNetClient.postEncrypted(categoryId, type, operateCoin, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),OperateCoinInfo.class);
                // A second, optional object of the response holds the amount actually credited.
                JSONObject tempObject = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(tempObject != null){
                    // The actual coin is set only when that object exists; if it exists but lacks
                    // the numeric field, optDouble yields -1, so callers get -1 rather than 0 for
                    // "not reported".
                    operateCoinInfo.setActualCoin(tempObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}),-1));
                }
                deliverResult(operateCoinInfo,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }

    /**
     * Adds the ad fields (id, eCPM, placement, placement type, ad id and ad unit id) to the base
     * coin change; the argument order must match the call in operateCoinForAd, since several
     * adjacent parameters are plain Strings.
     */
    private void requestOperateCoinWithAd(final String categoryId,final int type,final Double operateCoin,String sspId,double ecpm,String placementId,String placementType,String sspAdId,String sspAdUnitId,final CallBackErrorListener errorListener,final CallBackListener successListener){
        coinNetClient.postFullRecord(categoryId, type, operateCoin, sspId, ecpm, placementId, placementType, sspAdId, sspAdUnitId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsed from the same fields as the direct variant, so both paths produce an
                // OperateCoinInfo of the same shape.
                OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),OperateCoinInfo.class);
                JSONObject tempObject = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(tempObject != null){
                    operateCoinInfo.setActualCoin(tempObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}),-1));
                }
                deliverResult(operateCoinInfo,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }

    /**
     * Backs the public operateCoin; it differs from requestOperateCoinDirect only in using
     * postEncryptedPayload to build the request.
     */
    private void requestOperateCoin(final String categoryId, final int type, final Double operateCoin, final CallBackErrorListener errorListener, final CallBackListener successListener){
        coinNetClient.postEncryptedPayload(categoryId, type, operateCoin, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),OperateCoinInfo.class);
                JSONObject tempObject = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(tempObject != null){
                    operateCoinInfo.setActualCoin(tempObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}),-1));
                }
                deliverResult(operateCoinInfo,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 修改金币操作
     * @param categoryId 分类id
     * @param type 操作类型
     * @param operateCoin 操作的金币数值
     * @param successListener
     * @param errorListener
     */
    @Override
    public void operateCoin(final String categoryId, final int type, final Double operateCoin, final CallBackListener<OperateCoinInfo> successListener, final CallBackErrorListener errorListener){
        // Public coin change with no ad data; unlike operateCoinForAd, it never reads the ad
        // statistics cache.
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestOperateCoin(categoryId,type,operateCoin,errorListener,successListener);
            }
        });
    }


    /**
     * Pages through coin records by page number; the whole response object is handed to the caller
     * unparsed, so callers read the fields themselves.
     */
    private void requestCoinRecord(String categoryId,int pageNum,final CallBackErrorListener errorListener, final CallBackListener successListener){
        coinNetClient.postIdValue(categoryId, pageNum, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverResult(response,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    @Override
    public void getCoinRecord(final String categoryId, final int pageNum, final CallBackListener<JSONObject> successListener, final CallBackErrorListener errorListener){
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinRecord(categoryId,pageNum,errorListener,successListener);
            }
        });
    }
    /**
     * 请求金币总数及所有分类下的现金总数
     * @param categoryId
     * @param errorListener
     * @param successListener
     */
    private void requestUserCoin(String categoryId,final CallBackErrorListener errorListener,final CallBackListener successListener){
        // The response field is parsed into UserCoinInfo, the object that holds the coin total and
        // the per-category cash totals.
        coinNetClient.postString(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),UserCoinInfo.class);
                deliverResult(userCoinInfo,errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }

    /**
     * 获取金币总数及所有分类下的现金总数
     * @param categoryId
     * @param successListener
     * @param errorListener
     */
    @Override
    public void getUserCoinInfo(final String categoryId,final CallBackListener<UserCoinInfo> successListener,final CallBackErrorListener errorListener){
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestUserCoin(categoryId,errorListener,successListener);
            }
        });
    }


    private void requestCoinList(String categoryId,final CallBackErrorListener errorListener,final CallBackListener successListener){
        coinNetClient.postKeyValue(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray returns null when the key is missing or is not an array, so the
                // success listener can receive null rather than an error.
                deliverResult(response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})),errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 获取金币溢出现金表
     * @param categoryId
     * @param successListener
     * @param errorListener
     */
    @Override
    public void getCoinList(final String categoryId, final CallBackListener<JSONArray> successListener, final CallBackErrorListener errorListener){
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinList(categoryId,errorListener,successListener);
            }
        });
    }


    private void requestCoinDetail(String categoryId, final CallBackErrorListener errorListener, final CallBackListener successListener){
        // Detail and history are served by withdrawNetController, not coinNetClient; both pass on
        // a JSON array taken from the response.
        withdrawNetController.queryCoinDetail(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverResult(response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})),errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 请求金币获取明细
     * @param categoryId
     * @param successListener
     */
    @Override
    public void getCoinDetail(final String categoryId, final CallBackListener<JSONArray> successListener, final CallBackErrorListener errorListener){
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinDetail(categoryId,errorListener,successListener);
            }
        });

    }



    private void requestCoinHistory(String categoryId, final CallBackErrorListener errorListener, final CallBackListener successListener){
        withdrawNetController.queryCoinHistory(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As in requestCoinDetail, a missing array reaches the success listener as null.
                deliverResult(response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})),errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }
    /**
     * 请求金币使用记录
     * @param categoryId
     * @param successListener
     * @param errorListener
     */
    @Override
    public void getCoinHistory(final String categoryId,final CallBackListener<JSONArray> successListener,final CallBackErrorListener errorListener){
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                requestCoinHistory(categoryId,errorListener,successListener);
            }
        });
    }


    /**
     * 微信提现
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    @Override
    public void withdrawByWx(final String categoryId,final String withdrawValue,final CallBackListener<CommonResp> successListener,final CallBackErrorListener errorListener){
        // WeChat-only withdrawal; withdraw with type 1 takes the same steps but sends through
        // submitWithdraw.
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                withdrawByWxAfterLogin(categoryId,withdrawValue,successListener,errorListener);
            }
        });
    }

    /**
     * 登录完成后再提现
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    private void withdrawByWxAfterLogin(final String categoryId, final String withdrawValue, final CallBackListener successListener, final CallBackErrorListener errorListener){
        // The user service is not null-checked here, because this runs only from withdrawByWx's
        // runnable after runAfterLogin has found a service.
        IUserService userService = ServiceManager.getService(IUserService.class);
        // An already bound WeChat account skips authorization and withdraws at once.
        if(userService.hasBindWxInfo()){
            requestWxWithdraw(categoryId,withdrawValue,successListener,errorListener);
            return;
        }
        // Starts WeChat authorization; the withdrawal continues only from the result callback
        // below.
        AdCoreConfig.callWxLoginAuthorize(AdCoreConfig.getContext(), new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                // Result code 0 is treated as a successful authorization; a null result or any
                // other code reports an error and nothing is submitted.
                if(result != null && result.getResultCode() == 0 ){
                    requestWxWithdraw(categoryId,withdrawValue,successListener,errorListener);
                }else{
                    // The failure is wrapped in a VolleyError so it goes through the same
                    // conversion in deliverError as network errors.
                    notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})),errorListener);
                }
            }
            // Only onWxLoginAuthorizeResult drives the flow; the other callbacks are left empty.
            @Override
            public void onResp(BaseResp baseResp) {

            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {

            }
        });
    }
    /**
     * 实现提现微信逻辑
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    private void requestWxWithdraw(String categoryId, String withdrawValue, final CallBackListener<CommonResp> successListener, final CallBackErrorListener errorListener) {
       // The withdrawal amount is sent as the string it was given; no parsing or range check
       // happens here.
       withdrawNetController.submitWxWithdraw(categoryId, withdrawValue, new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
               // A missing status field gives -2, so the caller can tell "no status" apart from
               // any status the server returns.
               int status = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),-2);
               // Even a failing status is delivered through the success listener; the caller must
               // inspect the status. The message is left empty.
               deliverResult(new CommonResp(status,""),errorListener,successListener);
           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               notifyError(error,errorListener);
           }
       });

    }
    /**
     * 提现接口
     * @param withdrawType
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    @Override
    public void withdraw(final int withdrawType,final String categoryId,final String withdrawValue,final CallBackListener<CommonResp> successListener,final CallBackErrorListener errorListener){
        // withdrawType selects the channel in withdrawAfterLogin: 1 is WeChat and 2 is Alipay.
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                withdrawAfterLogin(withdrawType,categoryId,withdrawValue,successListener,errorListener);
            }
        });
    }
    /**
     * 未绑定对应账号时先做微信或支付宝授权，再提现
     * @param withdrawType
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    private void withdrawAfterLogin(final int withdrawType, final String categoryId, final String withdrawValue, final CallBackListener successListener, final CallBackErrorListener errorListener){
        IUserService userService = ServiceManager.getService(IUserService.class);
        // Any type other than 1 or 2 matches no branch, so no request is sent and neither listener
        // is called.
        if(withdrawType == 1) {
            //微信登录
            if(userService.hasBindWxInfo()) {
                // A bound WeChat account goes straight to submission.
                requestWithdraw(withdrawType, categoryId, withdrawValue, successListener, errorListener);
                return;
            }
            AdCoreConfig.callWxLoginAuthorize(AdCoreConfig.getContext(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Same success test as in withdrawByWxAfterLogin: a non-null result with code
                    // 0.
                    if (result != null && result.getResultCode() == 0) {
                        requestWithdraw(withdrawType, categoryId, withdrawValue, successListener, errorListener);
                    } else {
                        notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {

                }

                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }
            });
        }else if(withdrawType == 2){
            //2.支付宝
            if(userService.hasBindAliInfo()) {
                // A bound Alipay account goes straight to submission.
                requestWithdraw(withdrawType, categoryId, withdrawValue, successListener, errorListener);
                return;
            }
            // Alipay authorization needs a foreground activity; without one, an error is reported
            // instead of starting it.
            if(ActivityUtils.getTopActivity() == null){
                notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                return;
            }
            // getTopActivity is called again here, so the activity passed in is the one on top at
            // this moment.
            AdCoreConfig.callAliLoginAuthorize(ActivityUtils.getTopActivity(), new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                    // Any successful Alipay login leads to submission; the login result itself is
                    // not inspected.
                    requestWithdraw(withdrawType,categoryId,withdrawValue,successListener,errorListener);
                }

                @Override
                public void onLoginFailure(String errorCode) {
                    // The platform error code is appended to the decoded message, so callers can
                    // see why authorization failed.
                    notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})+errorCode), errorListener);
                }
            });
        }
    }
    /**
     * 发起提现请求
     * @param withdrawType
     * @param categoryId
     * @param withdrawValue
     * @param successListener
     * @param errorListener
     */
    private void requestWithdraw(int withdrawType, String categoryId, String withdrawValue, final CallBackListener<CommonResp> successListener, final CallBackErrorListener errorListener) {
        // Shared by both channels; withdrawType is sent along so the server knows the target
        // account.
        withdrawNetController.submitWithdraw(withdrawType, categoryId, withdrawValue, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As in requestWxWithdraw, -2 stands for a missing status field.
                int status = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),-2);
                deliverResult(new CommonResp(status,""),errorListener,successListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error,errorListener);
            }
        });
    }

    /**
     * Every error path ends here; the listener call is wrapped in a Runnable for
     * ThreadUtils2.runOnMainThreadNow instead of being made directly.
     */
    private void notifyError(final VolleyError error, final CallBackErrorListener errorListener) {
        ThreadUtils2.runOnMainThreadNow(new Runnable() {
            @Override
            public void run() {
                deliverError(errorListener,error);
            }
        });
    }


    /**
     * A null error listener drops the error quietly; otherwise CommonResp.dealByVolleyError
     * converts the VolleyError into the caller-facing response.
     */
    private static void deliverError(CallBackErrorListener errorListener, VolleyError error) {
        if(errorListener != null) {
            CommonResp commonResp = CommonResp.dealByVolleyError(error);
            errorListener.onError(commonResp);
        }
    }

    /**
     * Mirrors notifyError for success. The bean's type is fixed at the call site, but the raw
     * CallBackListener passed by the private request methods means the compiler does not check it
     * against the listener's type.
     */
    private <T> void deliverResult(final T successBean, final CallBackErrorListener errorListener, final CallBackListener<T> successListener) {

        ThreadUtils2.runOnMainThreadNow(new Runnable() {
            @Override
            public void run() {
                deliverSuccess(successListener,successBean);
            }
        });
    }


    /**
     * A null success listener drops the result quietly; the bean, which may be null, is passed as
     * it is.
     */
    private static void deliverSuccess(CallBackListener successListener, Object successBean) {
        if(successListener != null){
            successListener.onSuccess(successBean);
        }
    }
}
