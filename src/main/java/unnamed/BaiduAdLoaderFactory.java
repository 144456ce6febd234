/*
 * Picks the loader class for an ad position from its configured ad type and constructs it with the
 * caller's arguments unchanged, so each loader gets the same context, source, listener, params and
 * request id. No loader is cached; each call builds a new one.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 百度（百青藤）广告加载器工厂：按广告类型创建加载器，类型号与快手的 AdLoaderFactory4 一致之处取同一个号。
 * 2 信息流自渲染（视频样式用 BaiduNativeAd2），3 信息流，4 全屏视频，5 激励视频，6 横幅（已废弃，总是失败），
 * 7 开屏，8 模板信息流，9 激励视频（按全屏视频上报），10 插屏，11 16:9 视频信息流。
 */
public class BaiduAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        // A null position config maps to -1, which returns null like any type without a case, so
        // callers must handle a null loader.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        switch (adType) {
            case 2:
                return new BaiduFeedAdLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 3:
                return new BaiduFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 4:
                return new FullScreenVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 5:
                return new RewardVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 6:
                return new BaiduBannerLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 7:
                return new BaiduSplashWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 8:
                return new BaiduExpressAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            // Types 5 and 9 build different reward classes: 5 gives RewardVideoAdWorker and 9
            // gives RewardVideoAdLoader. Likewise 2 and 3 give BaiduFeedAdLoader2 and
            // BaiduFeedAdLoader, so the exact type number decides the class.
            case 9:
                return new RewardVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 10:
                return new ExpressInterstitialAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            case 11:
                return new BaiduNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            default:
                return null;
        }
    }
}
