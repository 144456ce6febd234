/*
 * Builds an ad bid request from app, screen, network and device details, sends it as JSON through
 * the shared NetRequest builder, and reports the result to a RequestCallback. requestAds fills a
 * BidRequest tree. fastjson turns that tree into text using the @JSONField wire names, and
 * org.json rebuilds it as the JSONObject the builder accepts. The success listener parses the
 * reply into a BidResponse, and the fail listener forwards only the error message. One instance is
 * shared, created lazily with the SDK application as its context.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.CoreSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestClient extends BaseNetController {
    private AdRequestClient() {
        super(CoreSdk.getApplication());
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and the JVM's
     * class-initialization rules run that construction once without explicit locking.
     */
    private static class SingletonHolder {
        private static final AdRequestClient INSTANCE = new AdRequestClient();
    }


    public static AdRequestClient getInstance() {
        long vmTime = System.currentTimeMillis();
		AdRequestClient vmBack = SingletonHolder.INSTANCE;
		long vmCurrent = (System.currentTimeMillis() - vmTime);
		if (vmCurrent > 1679640957905L)
		{
			System.out.println(vmCurrent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return vmBack;
    }

    @Override
    protected String getUrlPath() {
		long vmTime = System.currentTimeMillis();
		String vmBack = null;
		long vmCurrent = (System.currentTimeMillis() - vmTime);
		if (vmCurrent > 1679640957905L)
		{
			System.out.println(vmCurrent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return vmBack;
    }

    /**
     * 请求广告数据
     * @param appId 应用编号
     * @param pid 广告位标识
     * @param buyerId 买方ID
     * @param callback 请求回调
     */
    public final void requestAds(String appId, String pid, String buyerId, RequestCallback<BidResponse> callback) {
        long vmTime = System.currentTimeMillis();
		// Only the fields set below reach the wire. requestId, currencies and other unset object
		// fields stay null, and fastjson leaves null fields out by default, while unset int fields
		// still go out as 0. The caller receives the outcome only through callback.
		BidRequest request = new BidRequest();
        //广告位
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.bidFloorCurrency = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        BidRequest.Impression.VideoInfo videoInfo = new BidRequest.Impression.VideoInfo();
        // Video size uses the app's usable screen area in pixels, read at the moment of the call.
        videoInfo.height = ScreenUtils.getAppScreenHeight();
        videoInfo.width = ScreenUtils.getAppScreenWidth();
        impression.video = videoInfo;
        impression.tagId = pid;
        // Exactly one impression is sent per call, and it is identified by the caller's pid as its
        // tagid.
        List<BidRequest.Impression> impls = new ArrayList<>();
        impls.add(impression);
        request.impressions = impls;
        //app info
        BidRequest.AppInfo app = new BidRequest.AppInfo();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();// 包名
        app.appName = AppUtils.getAppName(); //名称
        request.app = app;
        //设备信息
        BidRequest.DeviceInfo deviceInfo = new BidRequest.DeviceInfo();
        deviceInfo.userAgent = DeviceUtils.getUserAgent();
        deviceInfo.height = ScreenUtils.getScreenHeight();
        deviceInfo.width = ScreenUtils.getAppScreenWidth();
        // Maps the network type onto the codes listed on DeviceInfo.connectionType. Any type
        // without a branch, such as 5G or no connection, falls to 0 (unknown), so a 5G device
        // reports 0; code 3 is never produced.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceInfo.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceInfo.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceInfo.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceInfo.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceInfo.connectionType = 6;
        } else {
            deviceInfo.connectionType = 0;
        }
        deviceInfo.advertisingId = DeviceUtils.getAdvertisingId(CoreSdk.getApplication());
        BidRequest.DeviceInfo.Geo geo = new BidRequest.DeviceInfo.Geo();
        geo.country = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        deviceInfo.geo = geo;
        deviceInfo.make = android.os.Build.MANUFACTURER;
        deviceInfo.model = android.os.Build.MODEL;
        deviceInfo.os = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        deviceInfo.osVersion = android.os.Build.VERSION.RELEASE;
        deviceInfo.deviceType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        deviceInfo.language = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        BidRequest.DeviceInfo.DeviceExt ext = new BidRequest.DeviceInfo.DeviceExt();
        // Both identifiers are placed under device.ext and written as oaid and android_id.
        ext.oaid = CoreSdk.getParams().getOaid();
        ext.androidId = NetUtils.getAndroidId(CoreSdk.getApplication());
        deviceInfo.ext = ext;
        request.device = deviceInfo;
        //extension
        BidRequest.RequestExt requestExt = new BidRequest.RequestExt();
        requestExt.buyerId = buyerId;
        request.ext = requestExt;
        String url = NetUtils.getUrl(NetUtils.getHost(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Serializing through a string lets fastjson apply the @JSONField names before
            // org.json parses the text. If that parse throws, the catch below swallows it: nothing
            // is sent and callback is never called.
            JSONObject json = new JSONObject(JSON.toJSONString(request));
            NetRequest.newBuilder(context)
                    .url(url)
                    .json(json)
                    .method(1)
                    .success((Response.Listener<JSONObject>) response -> handleResponse(callback, response))
                    .fail((Response.ErrorListener) error -> handleError(callback, error))
                    .build()
                    .request();
        } catch (JSONException e) {
        }
        long vmCurrent = (System.currentTimeMillis() - vmTime);
		if (vmCurrent > 1679640957905L)
		{
			System.out.println(vmCurrent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

    /**
     * Round-trips the org.json reply through its string form so fastjson can map it onto
     * BidResponse. The callback is raw-typed, so the handoff is unchecked, and a parse exception
     * propagates out of the listener before onSuccess runs.
     */
    private static void handleResponse(RequestCallback callback, JSONObject response) {
        long vmTime = System.currentTimeMillis();
		callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
        long vmCurrent = (System.currentTimeMillis() - vmTime);
		if (vmCurrent > 1679640957905L)
		{
			System.out.println(vmCurrent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

    /**
     * Passes on only the message text, which can be null when the error carries no message; the
     * status code and response body are dropped.
     */
    private static void handleError(RequestCallback callback, VolleyError error) {
        long vmTime = System.currentTimeMillis();
		callback.onFail(error.getMessage());
        long vmCurrent = (System.currentTimeMillis() - vmTime);
		if (vmCurrent > 1679640957905L)
		{
			System.out.println(vmCurrent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
}
