/*
 * Matches an action by name and starts the activity class configured in AdCoreConfig's params in a
 * new task; no other field of the action is used.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.json.JSONObject;

public class OpenAdActivityHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject actionObj = new JSONObject(action);
            String actionName = actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Both the params object and its target class are checked; if either is null
                // nothing starts, yet the action still counts as handled.
                if (AdCoreConfig.getParams() != null && AdCoreConfig.getParams().getTargetActivityClass() != null) {
                    Intent adIntent = new Intent(context, AdCoreConfig.getParams().getTargetActivityClass());
                    adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failure to start the activity is swallowed by the empty catch below, and
                    // handled stays false.
                    context.startActivity(adIntent);
                }
                handled = true;
            }
        } catch (Exception e) {
        }
        long limit = 1679640955936L;
        long diff = System.currentTimeMillis() - startTime;
        if (diff > limit) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
