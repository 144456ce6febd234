/*
 * Wraps the UMShareAPI WeChat calls and maps their listener events onto CallbackRegistry.
 * fetchWeChatUserInfo copies fields from the platform result map into a GiftRequest and delivers
 * it through onEvent. Errors become onMessage and user cancellation becomes start().
 * removeWeChatAuth deletes the WeChat authorization and signals completion with onEvent(null).
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeChatAuthHelper {

    public static void fetchWeChatUserInfo(Activity activity, final CallbackRegistry callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // With a null callback the fetched profile is discarded.
                if (callback != null) {
                    GiftRequest loginModel = new GiftRequest();
                    // map.get returns null for absent keys, so any field the platform omits stays
                    // null in the model.
                    loginModel.uid = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.name = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.gender = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.iconUrl = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.openId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.unionId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.accessToken = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.refreshToken = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.expiration = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.city = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginModel.province = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onEvent(loginModel);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The message joins a prefix, the platform error code, a separator and the
                    // throwable's message, or an empty string when the throwable is null.
                    callback.onMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + i +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + (throwable != null ? throwable.getMessage() : ""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Cancel is reported through start(), which LoginManager.loginWithWeChat
                    // treats as a failure.
                    callback.start();
                }
            }
        });
    }

    public static void removeWeChatAuth(Activity activity, final CallbackRegistry callback) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // Completion carries no profile; the cast fixes the argument type to
                    // GiftRequest, so receivers must accept a null model.
                    callback.onEvent((GiftRequest) null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // Unlike fetchWeChatUserInfo, the error code and throwable are not included in
                    // this message.
                    callback.onMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.start();
                }
            }
        });
    }
}
