/*
 * Declares the asynchronous coin and withdrawal calls; every method returns nothing, so results
 * arrive only through the success listener, typed to that call's result, or through the error
 * listener. Every call except getCoinConfigs is scoped by a categoryId string.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币与提现接口
 */
public interface CoinApi {

    void getCoinConfigs(CallBackListener<List<CoinConfig>> successListener, CallBackErrorListener errorListener);

    void getCoinConfig(String categoryId, CallBackListener<CoinConfig> successListener, CallBackErrorListener errorListener);

    /**
     * Takes the same arguments as operateCoin plus an ad sid string; type is a plain int that this
     * interface does not constrain.
     */
    void operateCoinForAd(String categoryId, int type, Double operateCoin, String adSid,
                          CallBackListener<OperateCoinInfo> successListener, CallBackErrorListener errorListener);

    void operateCoin(String categoryId, int type, Double operateCoin,
                     CallBackListener<OperateCoinInfo> successListener, CallBackErrorListener errorListener);

    /**
     * Paged by pageNum, and the page comes back as a raw JSONObject rather than a bean.
     */
    void getCoinRecord(String categoryId, int pageNum, CallBackListener<JSONObject> successListener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String categoryId, CallBackListener<UserCoinInfo> successListener, CallBackErrorListener errorListener);

    /**
     * The list, detail and history calls all return raw JSONArray results.
     */
    void getCoinList(String categoryId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    void getCoinDetail(String categoryId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    void getCoinHistory(String categoryId, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    void withdrawByWx(String categoryId, String withdrawValue, CallBackListener<CommonResp> successListener, CallBackErrorListener errorListener);

    /**
     * Differs from withdrawByWx by taking an int withdrawType; in both, the amount travels as a
     * String.
     */
    void withdraw(int withdrawType, String categoryId, String withdrawValue,
                  CallBackListener<CommonResp> successListener, CallBackErrorListener errorListener);
}
