/*
 * Matches one action name and, on a match, asks the ISupportService from ServiceManager to open
 * the withdraw activity; the action needs nothing beyond its name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class WithdrawActionHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            JSONObject actionObj = new JSONObject(action);
            String actionName = actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // handled is set only after this call returns, so an exception from getService or
                // the launch is caught below and the handler reports false.
                com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class).launchWithdrawActivity(context);
                handled = true;
            }
        } catch (Exception e) {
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
