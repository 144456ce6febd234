/*
 * Runs Alipay authorization login. It asks the main service for an auth payload, then
 * Base64-decodes it, decompresses it with LzCodec and reads it as UTF-8. The resulting string goes
 * to Alipay's AuthTask.authV2. The result status and code map to exactly one callback outcome:
 * success with auth code and user id, cancel, or failure with a message. Every notify helper
 * checks the callback for null, so a null callback silently drops the outcome.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.commonsdk.aliapi.AlipayResult;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝授权登录辅助工具，负责调用后台服务拉取授权串并校验授权结果。
 */
public class AlipayAuthHelper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The three status values and two result codes below are the comparison targets for the branch
     * chain in handleAuthInfo.
     */
    private static final String STATUS_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_CANCELLED = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_FAILED = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String AUTH_ERROR_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_OK = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_ERROR = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SIGN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void startAlipayAuth(Activity activity, AlipayAuthCallback callback) {
        try {
            ServiceRouter.getInstance().getMainService().request(
                    response -> AlipayAuthHelper.handleAuthInfo(callback, activity, response),
                    error -> notifyVolleyError(callback, error)
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Only synchronous exceptions from issuing the request come here; network errors go
            // through notifyVolleyError.
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void handleAuthInfo(AlipayAuthCallback callback, Activity activity, JSONObject response) {
        // The payload is nested in a child object; if that object is missing, the flow fails
        // before any Alipay call.
        JSONObject data = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String tag = TAG;
        LogUtils.log(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());

        if (data == null) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        String payload = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(payload)) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Decoding runs in a fixed order: Base64 to bytes, LZ decompression, then UTF-8 text,
        // which becomes the auth string for authV2.
        byte[] decoded = Base64.decode(payload, Base64.DEFAULT);
        byte[] decompressed = LzCodec.decompress(decoded);
        String authInfo = new String(decompressed, StandardCharsets.UTF_8);
        LogUtils.log(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + authInfo);

        AuthTask task = new AuthTask(activity);
        // authV2 returns its result map synchronously, so the branch below runs only after the
        // Alipay flow has finished.
        Map<String, String> authResult = task.authV2(authInfo, true);
        AlipayResult alipayResult = new AlipayResult(authResult, true);
        String status = alipayResult.getResultStatus();
        LogUtils.log(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + alipayResult.getAuthCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + alipayResult.getUserId());

        // Success needs both the success status and the OK result code, and then both a non-empty
        // auth code and a non-empty user id; if either id is missing, it counts as a failure.
        if (TextUtils.equals(status, STATUS_SUCCESS) && TextUtils.equals(alipayResult.getResultCode(), RESULT_CODE_OK)) {
            if (!TextUtils.isEmpty(alipayResult.getAuthCode()) && !TextUtils.isEmpty(alipayResult.getUserId())) {
                notifySuccess(callback, new AlipayAuthBean(alipayResult.getAuthCode(), alipayResult.getUserId()));
            } else {
                LogUtils.log(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (TextUtils.equals(status, STATUS_CANCELLED)) {
            notifyCancel(callback);
        } else if (TextUtils.equals(status, STATUS_FAILED)) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (TextUtils.equals(alipayResult.getResultCode(), RESULT_CODE_ERROR)) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void notifyVolleyError(AlipayAuthCallback callback, VolleyError error) {
        // The Volley message is passed through as is and may be null.
        notifyFailure(callback, error.getMessage());
    }

    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean bean) {
        if (callback != null) {
            callback.onSuccess(bean);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void notifyFailure(AlipayAuthCallback callback, String message) {
        if (callback != null) {
            callback.onFailure(message);

        }
    }

}
