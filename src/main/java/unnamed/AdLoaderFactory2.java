/*
 * Picks the concrete ad loader for one source and one ad position. When the source's type text
 * matches a single fixed value, the position's integer ad type selects one of thirteen worker
 * classes, each built from the same six arguments. Any other source type, or an ad type outside 2
 * to 14, returns null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory2 {
    /**
     * engineVersion is passed on unchanged as the last constructor argument of whichever worker is
     * built.
     */
    public static AdLoader createLoader(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String engineVersion) {
        long currentTimeMillis = System.currentTimeMillis();
        // Stays null unless a case below assigns it, and it is the only value returned.
        AdLoader loader = null;
        // A null sourceBean becomes an empty type text and a null positionConfigItem becomes ad
        // type -1. Both then fall through to a null result instead of throwing.
        String adType = (sourceBean != null) ? sourceBean.getSourceType() : "";
        int posType = (positionConfigItem != null) ? positionConfigItem.getAdType() : -1;
        // only one source type is handled here; every other one yields no loader
        // (the CSJ source: each ad type is made by its CSJ worker)
        if (adType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each case maps exactly one ad type to one worker: for example, ad type 8 builds a
            // SplashAdWorker and ad type 14 a TTNativeAdWorker. There is no case for 0, 1 or
            // anything above 14.
            switch (posType) {
                case 2:
                    loader = new ToutiaoNativeAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 3:
                    loader = new TouTiaoBannerAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 4:
                    loader = new TtFullScreenVideoAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 5:
                    loader = new TTNativeExpressWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 6:
                    loader = new TTDrawFeedAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 7:
                    loader = new PangleFeedAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 8:
                    loader = new SplashAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 9:
                    loader = new InteractionAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 10:
                    loader = new BannerAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 11:
                    loader = new NativeInteractionAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 12:
                    loader = new NativeExpressAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 13:
                    loader = new BannerExpressAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                case 14:
                    loader = new TTNativeAdWorker(context, sourceBean, positionConfigItem, adListener, adWorkerParams, engineVersion);
                    break;
                // Unlisted ad types, including the -1 used for a missing position, leave loader
                // null.
                default:
                    break;
            }
        }

        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956772L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
