/*
 * Builds JSON requests to one service endpoint and adds them to the BaseNetClient request queue,
 * through a lazily created process-wide instance. All three send methods derive the same signed
 * URL from the environment's base prefix, a decoded key and getServicePath. Each starts the body
 * from the wrapped device info, adds its own fields, wraps the payload for the current environment
 * and queues a ServerJsonRequest set to use its alternate URL. They differ only in the extra
 * fields: token, persisted counter and stored flag; none; or the caller's request type. Results
 * arrive on the given Volley listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.BaseNetClient;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class ApiRequester extends BaseNetClient {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ApiRequester sRequester;

    /**
     * Protected so outside code goes through getInstance; the base client is given the application
     * held by AppDialogHelper.
     */
    protected ApiRequester() {
        super(AppDialogHelper.getApplication());
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ApiRequester getInstance() {
        if (sRequester == null) {
            sRequester = new ApiRequester();
        }
        return sRequester;
    }

    @Override
    protected String getEndpoint() {
        return StringDecoder.decode(new byte[0], new byte[0]);
    }

    public RequestHandle sendRequest(Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) throws Exception {

        String baseUrl = RequestParams.buildSignedKeyWithParts(RequestParams.getBasePrefix(AppConfig.getEnvironment()),
                StringDecoder.decode(new byte[0], new byte[0]), getServicePath(),
                AppConfig.getEnvironment());

        JSONObject bodyObj = RequestParams.buildWrappedDeviceInfo(context);
        // The persisted value is added to the body only when positive; zero or a negative value
        // leaves that field out.
        int incValue = AppPrefs.getInstance().getPersistedInt();
        LogUtils.log(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + incValue);
        if (incValue > 0) {
            bodyObj.put(StringDecoder.decode(new byte[0], new byte[0]), incValue);
        }
        // The token comes from the account service through ServiceRouter and is put in the body as
        // is, which after logout is an empty string.
        String token = ServiceRouter.getInstance().getAccountService().getToken();
        bodyObj.put(StringDecoder.decode(new byte[0], new byte[0]), token);
        bodyObj.put(StringDecoder.decode(new byte[0], new byte[0]), AppPrefs.getInstance().isFlagFalseStoredCheck());

        ServerJsonRequest request = new ServerJsonRequest(baseUrl,
                RequestParams.wrapJsonPayload(bodyObj, AppConfig.getEnvironment()), listener, errorListener);
        request.setUseAlternateUrl(true);
        requestQueue.add(request);
        // The handle wraps the same request object that was just queued.
        RequestHandle handle = RequestHandle.create(request);
        return handle;
    }

    public RequestHandle sendPlainRequest(Response.Listener<JSONObject> listener,
                                          Response.ErrorListener errorListener) throws Exception {

        String baseUrl = RequestParams.buildSignedKeyWithParts(RequestParams.getBasePrefix(AppConfig.getEnvironment()),
                StringDecoder.decode(new byte[0], new byte[0]), getServicePath(),
                AppConfig.getEnvironment());

        // Only the device info goes in this body: no token, counter or flag.
        JSONObject bodyObj = RequestParams.buildWrappedDeviceInfo(context);

        ServerJsonRequest request = new ServerJsonRequest(baseUrl,
                RequestParams.wrapJsonPayload(bodyObj, AppConfig.getEnvironment()), listener, errorListener);
        request.setUseAlternateUrl(true);
        requestQueue.add(request);
        RequestHandle handle = RequestHandle.create(request);
        return handle;
    }

    public RequestHandle sendRequestWithType(int reqType, Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener) throws Exception {

        String baseUrl = RequestParams.buildSignedKeyWithParts(RequestParams.getBasePrefix(AppConfig.getEnvironment()),
                StringDecoder.decode(new byte[0], new byte[0]), getServicePath(),
                AppConfig.getEnvironment());

        JSONObject bodyObj = RequestParams.buildWrappedDeviceInfo(context);
        // reqType is sent unchanged as one extra body field.
        bodyObj.put(StringDecoder.decode(new byte[0], new byte[0]), reqType);
        ServerJsonRequest request = new ServerJsonRequest(baseUrl,
                RequestParams.wrapJsonPayload(bodyObj, AppConfig.getEnvironment()), listener, errorListener);
        request.setUseAlternateUrl(true);
        requestQueue.add(request);
        RequestHandle handle = RequestHandle.create(request);
        return handle;
    }
}
