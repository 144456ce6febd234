package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.adcore.ad.view.style.bc;
import com.telmeno.core.adcore.ad.view.style.g;

public class BannerAdWorker3 extends NativeUnifiedAdWorker {
    public BannerAdWorker3(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    private bc bannerView;

    @Override
    protected g wrapperRender(g adViewStyle) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container != null) {
            bc newBannerView = new bc(application, container);
            if (bannerView != null) {
                bannerView.p();
            }
            bannerView = newBannerView;
            return bannerView;
        } else {
            return super.wrapperRender(adViewStyle);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            bannerView.p();
            bannerView = null;
        }
    }
}
