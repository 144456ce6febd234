/*
 * Uses the loading that PangleFeedAdWorker already provides and changes only how the ad is shown.
 * doShow renders the loaded ad as a native interstitial on the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class NativeInteractionAdWorker extends PangleFeedAdWorker {
    public NativeInteractionAdWorker(Context ctx, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adParam, String aliasName) {
        super(ctx, adp, positionConfigItem, adListener, adParam, aliasName);
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // The activity is passed to the inherited renderer without a null check, unlike the check
        // made in InteractionAdWorker.doShow.
        renderNativeInteraction(activity);
        long millis = System.currentTimeMillis() - start;
	    if(millis> 1679640957881L){
		    System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
	    }
    }
}
