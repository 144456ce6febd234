/*
 * Builds JSON requests for the server and hands them to RequestQueueManager, with one shared
 * instance behind getInstance. Every public method follows one sequence: build a key string from a
 * decoded prefix, getEndpoint() and DebugFlags.isDebug() with
 * RequestParams.buildSignedKeyByPrefix; start a body from the device info of the inherited
 * context; add that call's own fields; wrap it with wrapJsonPayload; create a ServerJsonRequest
 * with the caller's listeners; switch on the alternate URL; enqueue it; and return a
 * RequestHandle. postVersionInfo differs: it puts the device ID into the key string and sends no
 * body. JSON errors reach the caller through throws Exception, except in postUserInfo, which
 * catches its own.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.business.net.BaseNetClient;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * API 接口客户端，继承 BaseNetClient。
 */
public class ApiClient extends BaseNetClient {

    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * reference to a partly built object.
     */
    private static volatile ApiClient instance;

    /**
     * The constructor is private, so getInstance is the only way to get a client; the superclass
     * receives the application from AppDialogHelper, not an activity.
     */
    private ApiClient() {
        super(AppDialogHelper.getApplication());
    }

    /** 获取单例 */
    public static ApiClient getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        // Decoded again on every call; each request method passes this result to
        // buildSignedKeyByPrefix with its own decoded prefix.
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Copies seven GiftRequest fields onto the device-info body. With Android's org.json, put with
     * a null value removes the key, so null fields are left out instead of being sent as null.
     */
    public RequestHandle postOrder(
            GiftRequest giftRequest,
            final Response.Listener<JSONObject> successListener,
            final Response.ErrorListener errorListener) throws Exception {

        // The key is built first, so an exception here stops the call before any body work or
        // enqueueing.
        String encryptKey = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.openId);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.name);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.iconUrl);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.uid);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.accessToken);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.unionId);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.gender);

        // The key string, the wrapped body and both listeners go into one ServerJsonRequest; the
        // listeners are not called here but only after the queue handles the request.
        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        // Every request in this class sets this flag before it is enqueued; setting it after add
        // may be too late for the queue to see it.
        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        // The handle wraps the same request object that was enqueued, so the caller can refer to
        // the request in flight.
        return RequestHandle.create(request);
    }

    /**
     * Sends only the device-info body with no extra fields; the decoded prefix is the only thing
     * that sets it apart from the other calls.
     */
    public RequestHandle postDefault(final Response.Listener<JSONObject> successListener,
            final Response.ErrorListener errorListener) throws Exception {
        String encryptKey0 = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey0,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    /**
     * Adds two AlipayAuthBean fields, aliOpenId and aliUserId, to the device-info body; as in
     * postOrder, a null field drops its key.
     */
    public RequestHandle bindAlipay(AlipayAuthBean authBean,
                                     final Response.Listener<JSONObject> successListener,
                                     final Response.ErrorListener errorListener) throws Exception {
        String encryptKey = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                authBean.aliOpenId);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                authBean.aliUserId);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }
    /**
     * Same as postOrder but puts only giftRequest.uid; the other GiftRequest fields are not read.
     */
    public RequestHandle postSimpleOrder(
            GiftRequest giftRequest,
            final Response.Listener<JSONObject> successListener,
            final Response.ErrorListener errorListener) throws Exception {

        String encryptKey = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                giftRequest.uid);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    /**
     * 设备ID 拼入地址，无请求体
     */
    public RequestHandle postVersionInfo(final Response.Listener<JSONObject> successListener,
                                          final Response.ErrorListener errorListener) throws Exception {
        // The key string is prefix + device ID + suffix, all joined before buildSignedKeyByPrefix
        // sees it. If getDeviceId returns null, Java string concatenation inserts the text "null"
        // instead of throwing.
        String encryptKey0 = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) +
                RequestParams.getDeviceId(AppDialogHelper.getApplication()) +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        // Passes null as the body, so this call carries no device info at all, only what the key
        // string holds.
        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey0,
                null,
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    public RequestHandle postUserInfo(final Response.Listener<JSONObject> successListener,
                                            final Response.ErrorListener errorListener) throws Exception {

        String encryptKey = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        // The body starts outside the try, so even if every step below fails, the request still
        // goes out with the plain device info.
        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);
        // Any exception in this block is printed and swallowed, and the fields added before it
        // stay. If getAccountId throws, for example, the encoded device field is sent but the
        // account ID and the flag are missing.
        try {
            String phoneInfo = DeviceUtils.getDeviceId(context);//获取设备信息
            // TextUtils.isEmpty covers both null and "", so in either case the field is skipped,
            // not sent empty.
            if (!TextUtils.isEmpty(phoneInfo)) {
                // getBytes() uses the platform default charset, and 3 is passed to
                // LzCodec.compress as given.
                byte[] phoneInfoordinal = LzCodec.compress(phoneInfo.getBytes(), 3);
                // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks inside the JSON
                // value. The charset name comes from StringDecoder; if it is not supported, the
                // exception lands in the catch below.
                String phoneInfoAfter = new String(Base64.encode(phoneInfoordinal, 2), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                requestBlob.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), phoneInfoAfter);
            }
            String accountId = AccountManager.getInstance().getAccountService().getAccountId();
            requestBlob.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), accountId);

            // The flag from AppPrefs is stored as a JSON boolean, not a string.
            boolean vipStatus = AppPrefs.getInstance().isFlagFalseStoredCheck();
            requestBlob.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), vipStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    /** 无额外参数 */
    public RequestHandle postPlain(final Response.Listener<JSONObject> successListener,
            final Response.ErrorListener errorListener) throws Exception {
        // Unlike most calls, the body comes from buildWrappedDeviceInfoFull with false instead of
        // buildWrappedDeviceInfo, and no fields are added.
        String encryptKey0 = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfoFull(context, false);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey0,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    /**
     * Puts the caller's uniqueId under one decoded key; a null uniqueId removes that key instead
     * of sending null.
     */
    public RequestHandle postWithValue(String uniqueId,
                                              final Response.Listener<JSONObject> successListener,
                                              final Response.ErrorListener errorListener) throws Exception {
        String encryptKey0 = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfo(context);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                uniqueId);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey0,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }

    /** 带设备ID和整型参数 */
    public RequestHandle postWithType(int timeLimitStatus,
            final Response.Listener<JSONObject> successListener,
            final Response.ErrorListener errorListener) throws Exception {
        // The ID comes from AppDialogHelper.getStoredUniqueId, not from RequestParams.getDeviceId
        // as in postVersionInfo, so the two calls can send different values.
        String deviceId = AppDialogHelper.getStoredUniqueId();
        String encryptKey2 = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                getEndpoint(), DebugFlags.isDebug());

        // Uses the Full builder with false, like postPlain, then adds two fields.
        JSONObject requestBlob = RequestParams.buildWrappedDeviceInfoFull(context, false);
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), deviceId);
        // timeLimitStatus goes in as a JSON number, not as a string.
        requestBlob.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), timeLimitStatus);

        ServerJsonRequest request = new ServerJsonRequest(
                encryptKey2,
                RequestParams.wrapJsonPayload(requestBlob, DebugFlags.isDebug()),
                successListener,
                errorListener
        );

        request.setUseAlternateUrl(true);
        RequestQueueManager.add(request);
        return RequestHandle.create(request);
    }
}
