/*
 * Picks and builds the AdLoader for one ad request from two inputs: the source type taken from
 * adSource, or an empty string when adSource is null, and the ad type taken from
 * positionConfigItem, or -1 when it is null. The switch runs only when the source type equals the
 * decoded key. It then maps ad-type codes 1, 2, 3, 4, 5, 7, 9 and 10 to a loader class, and each
 * loader gets the same six arguments. Any other source or code gives null, so callers must handle
 * a null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory4 {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        long start = System.currentTimeMillis();
        // Starting from an empty string rather than null lets the equals call below run without a
        // null check when adSource is null.
        String source = "";
        if(adSource != null){
            source = adSource.getSourceType();
        }
        int adTypeStyle = -1;
        if(positionConfigItem != null){
            adTypeStyle = positionConfigItem.getAdType();
        }
        AdLoader adLoader = null;
        if (source.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Codes 6, 8 and any others fall to default. For example, adType 7 builds a
                // KsSplashAd, while adType 6, or -1 from a null config, returns null.
                switch (adTypeStyle) {
                    case 1:
                        adLoader = new KsDrawAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 2:
                        adLoader = new KsNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 3:
                        adLoader = new KsFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 4:
                        adLoader = new KsFullScreenVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 5:
                        adLoader = new KsRewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 7:
                        adLoader = new KsSplashAd(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 9:
                        adLoader = new KsRewardVideoAd2(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    case 10:
                        adLoader = new KsInterstitialAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
                        break;
                    default:
                        adLoader = null;
                        break;
                }
        }
        // The time spent in the method is measured and printed only when it exceeds the large
        // constant threshold below.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956377L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }
}
