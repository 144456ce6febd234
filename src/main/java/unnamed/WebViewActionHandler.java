/*
 * Builds and starts a web-view activity from a JSON action. After matching the action name and
 * requiring a nested params object, it copies many params fields into intent extras, each with its
 * own default. It derives a tracking string from the product id and ad position and picks between
 * two activity classes by the style value. AdJumpHelper adds the params JSON and the product id as
 * further extras before launch. The receiving activities must read the same decoded keys these
 * extras are written under.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class WebViewActionHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject actionObj = new JSONObject(action);
            String actionName = actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Params is read before the name check so that the single condition can require both a
            // matching name and a non-null params object.
            JSONObject params = actionObj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && params != null) {
                // optInt returns 0 when the key is absent, so a missing style selects the
                // CommonWebViewActivity branch.
                int style = params.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), style);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String productId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), productId);
                // The second argument of each optBoolean is the value used when the key is missing
                // or not a boolean; some flags default to true and others to false, so check each
                // default before changing it.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                // Position id and type are stored as plain extras and also combined into a
                // SceneAdPath for the tracking string.
                String adPositionId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String adPositionType = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionId);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionType);
                SceneAdPath sceneAdPath = new SceneAdPath(adPositionId, adPositionType);
                // buildTrackFrom combines the product id and scene path into one string, which is
                // passed on as an extra.
                String trackFrom = com.telmeno.core.statistics.StatisticsHelper.buildTrackFrom(productId, sceneAdPath);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), trackFrom);
                // setFlags replaces any flags already on the intent; NEW_TASK lets a non-Activity
                // context start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This optBoolean has no explicit default, so a missing key gives false.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                AdJumpHelper.putJsonExtra(intent, params);
                AdJumpHelper.putStringExtras(intent, StringDecoder.decode(new byte[]{}, new byte[]{}), productId);
                // Only a style of exactly 1 uses CommonWebViewStyle1Activity and also writes two
                // more boolean extras as false; putExtra replaces an earlier value if a key
                // repeats.
                if (style == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } else {
                    params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setClass(context, CommonWebViewActivity.class);
                }
                // A missing activity or any other launch error lands in the catch, leaving handled
                // false.
                context.startActivity(intent);
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long limit = 1679640955935L;
        long diff = System.currentTimeMillis() - startTime;
        if (diff > limit) {
            System.out.println(diff +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }

}
