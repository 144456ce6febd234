/*
 * Sends JSON payloads to a server through the Volley request queue inherited from BaseNetClient.
 * Both request methods build a signed endpoint, take a device-info root object, embed the caller's
 * payload as a compressed Base64 text field produced by encodePayload, wrap the root, and enqueue
 * a cached ServerJsonRequest, returning a handle for it. They differ in two ways: requestWithSign
 * adds a persisted integer to the payload, while requestWithRetry sets its own retry policy.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.base.utils.LzCodec;
import com.syvetor.business.net.BaseNetClient;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.vipgift.StringDecoder;

public class VipGiftRequester extends BaseNetClient {
    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock.
     */
    private static volatile VipGiftRequester instance;

    private VipGiftRequester() {
        super(AppDialogHelper.getApplication());
    }

    public static VipGiftRequester getInstance() {
        // Double-checked locking: the second null check stops two threads that both passed the
        // first check from creating two instances.
        if (instance == null) {
            synchronized (VipGiftRequester.class) {
                if (instance == null) {
                    instance = new VipGiftRequester();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Mutates the given payload by adding three fields, including the device id and the current
     * epoch milliseconds. It then compresses the JSON text with LzCodec and Base64-encodes it with
     * NO_WRAP, so the result contains no line breaks.
     */
    private String encodePayload(JSONObject payload) {
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants2.keyNN);
            payload.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    RequestParams.getDeviceId(context)
            );
            payload.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    System.currentTimeMillis()
            );

            byte[] compressed = LzCodec.compress(payload.toString().getBytes(), 3);
            return new String(
                    Base64.encode(compressed, Base64.NO_WRAP),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            // On any failure the plain JSON text is returned instead, so the server may receive
            // either form, and any fields already added stay in payload.
            e.printStackTrace();
            return payload.toString();
        }
    }

    /**
     * Declares Exception because JSONObject.put can throw JSONException.
     */
    public RequestHandle requestWithSign(
            JSONObject payload,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener
    ) throws Exception {
        String endpoint = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugFlags.isDebugMode()
        );

        JSONObject rootObj = RequestParams.buildWrappedDeviceInfo(context);
        // The persisted int is put into payload before encoding, so it travels inside the encoded
        // field and not in the root object.
        int persistedValue = AppPrefs.getInstance().getPersistedInt();
        payload.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                persistedValue
        );
        rootObj.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                encodePayload(payload)
        );

        ServerJsonRequest request = new ServerJsonRequest(
                endpoint,
                RequestParams.wrapJsonPayload(rootObj, DebugFlags.isDebugMode()),
                successListener,
                errorListener
        );
        request.setShouldCache(true);

        // Enqueuing starts the request asynchronously, and results arrive only through the two
        // listeners.
        requestQueue.add(request);
        return RequestHandle.create(request);
    }

    public RequestHandle requestWithRetry(
            JSONObject payload,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener
    ) throws Exception {
        String endpoint = RequestParams.buildSignedKeyByPrefix(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugFlags.isDebugMode()
        );

        JSONObject rootObj = RequestParams.buildWrappedDeviceInfo(context);
        // Unlike requestWithSign, no persisted int is added here, and the payload is encoded as
        // given.
        rootObj.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                encodePayload(payload)
        );

        ServerJsonRequest request = new ServerJsonRequest(
                endpoint,
                RequestParams.wrapJsonPayload(rootObj, DebugFlags.isDebugMode()),
                successListener,
                errorListener
        );
        request.setShouldCache(true);
        // 5 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));

        requestQueue.add(request);
        return RequestHandle.create(request);
    }
}
