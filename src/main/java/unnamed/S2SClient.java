/*
 * Sends an S2S bidding request and hands the reply to the caller's callback. The token, scene ad
 * id and position id go into one JSON body, which NetRequest posts to the S2S path. On success,
 * fastjson turns the reply into an S2SResultResponse for onSuccess; on failure, onFail gets the
 * error's message. One shared instance serves every caller.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.j;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.RequestCallback;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲 S2S 竞价：把 SDK 的竞价 token 与广告位发给竞价服务端，回调服务端的比价结果 S2SResultResponse
 */
public class S2SClient {
    static final String S2S_PATH = "ad/csj/s2s";
    private static final S2SClient INSTANCE = new S2SClient();

    public static S2SClient getInstance() {
        return INSTANCE;
    }

    public void requestS2S(String token, String sceneAdId, String positionId, RequestCallback<Object> callback) {
        JSONObject body = new JSONObject();
        // If a put failed, the request would still go out with whichever fields were already set.
        try {
            body.put("token", token);
            body.put("sceneAdId", sceneAdId);
            body.put("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.newBuilder(j.j())
                .url(NetUtils.getUrl(NetUtils.f(), S2S_PATH, ""))
                .json(body)
                .success(response -> callback.onSuccess(JSON.parseObject(response.toString(), S2SResultResponse.class)))
                .fail(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .request();
    }
}
