/*
 * Matches a dialog action by name and reads color, title and an ad position id and type from its
 * nested params object. It then asks the support service obtained from ServiceManager to launch a
 * general dialog with these values. The position id and type are wrapped in a SceneAdPath so the
 * dialog carries its ad scene.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class GeneralDialogActionHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject actionObj = new JSONObject(action);
            String actionName = actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals((StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                JSONObject params = actionObj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Without params the action is not handled, unlike in the download handler, so
                // later handlers in the chain still get a chance.
                if (params != null) {
                    // Missing fields fall back to defaults: optInt gives 0 and optString gives an
                    // empty string, so the dialog still launches.
                    int color = params.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String title = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String adPositionId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String adPositionType = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SceneAdPath sceneAdPath = new SceneAdPath(adPositionId, adPositionType);

                    com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class).LaunchGeneralDialog(context, color, title, sceneAdPath);

                    handled = true;
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse error or a failure in getService or the launch,
            // leaves handled false because it is only set after the launch returns.
            e.printStackTrace();
        }
        long limit = 1679640955935L;
        long diff = System.currentTimeMillis() - startTime;
        if (diff > limit) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
