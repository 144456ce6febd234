/*
 * Renders a feed ad into a caller-supplied banner container when one is given, and otherwise falls
 * back to the parent's rendering. It keeps the banner style it last created so that the next
 * render or destroy can release it. The ad source type is reported as feed.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.telmeno.core.adcore.ad.view.style.BannerAdStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class BannerAdWorker extends PangleFeedAdWorker {

    public BannerAdWorker(Context context, AdSource parentSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String targetSourceId) {
        super(context, parentSource, configItem, adListener, adWorkerParams, targetSourceId);
    }
    /**
     * The most recent banner style created by wrapperRender. It is null until a container render
     * happens, and again after destroy.
     */
    private BannerAdStyle bannerView;

    @Override
    protected AdViewStyle wrapperRender(AdViewStyle style) {

        // A null params is treated the same as having no banner container.
        final ViewGroup container = params==null?null: params.getBannerContainer();
        if (container == null) {
            return super.wrapperRender(style);
        } else {
            BannerAdStyle bannerAdView = new BannerAdStyle(application, container);
            //remove old banner view
            if (bannerView != null) {
                bannerView.release();
            }
            bannerView = bannerAdView;
            return bannerAdView;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {

        return AdSourceType.FEED;
    }

    @Override
    public void destroy() {

        super.destroy();
        if (bannerView != null) {
            bannerView.release();
            // Cleared after release so that a second destroy call does not release it again.
            bannerView = null;
        }

    }
}
