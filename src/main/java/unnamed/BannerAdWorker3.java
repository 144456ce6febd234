/*
 * Feed-type native ad worker that, when the load parameters supply a banner container, renders
 * into a BannerAdStyle built over that container instead of the parent's style. Only one banner
 * style is kept at a time: each render with a container releases the previous one, and destroy
 * releases the last one after the parent teardown.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.adcore.ad.view.style.BannerAdStyle;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;

public class BannerAdWorker3 extends NativeUnifiedAdWorker {
    public BannerAdWorker3(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    /**
     * Style from the latest render that had a container; null before any such render and again
     * after destroy.
     */
    private BannerAdStyle bannerView;

    @Override
    protected AdViewStyle wrapperRender(AdViewStyle adViewStyle) {
        // A null params or a null container both fall back to the parent's rendering, which gets
        // the incoming style unchanged.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container != null) {
            BannerAdStyle newBannerView = new BannerAdStyle(application, container);
            // Releasing the old style before replacing it keeps repeated renders from holding more
            // than one banner style.
            if (bannerView != null) {
                bannerView.release();
            }
            bannerView = newBannerView;
            return bannerView;
        } else {
            return super.wrapperRender(adViewStyle);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run twice, or with no banner rendered, without failing.
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
    }
}
