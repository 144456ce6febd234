/*
 * Maps an ad source and a position's ad type to the worker object that will load and show that ad.
 * createWorker first reads the source type, using an empty string when the source is null. It also
 * reads the ad type, using -1 when the position config is null. Only when the source type equals
 * one decoded constant does it pick a worker class by ad type. Every worker gets the same six
 * constructor arguments. In every other case, and for an ad type with no case, it returns null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdWorkerFactory {
    public static AdLoader createWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String extrasStr) {
        long startTime = System.currentTimeMillis();

        BaseAdWorker worker = null;
        // Using the empty string for a null source keeps the hashCode and equals calls below from
        // throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        byte sourceIndex = -1;
        int adType;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        } else {
            adType = -1;
        }

        switch (sourceType.hashCode()) {
            default: // was the case of the hidden source type's hash; the check below decides
                if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceIndex = 0;
                }
                // sourceIndex stays -1 unless the equals check above set it to 0. Any other source
                // type therefore skips worker creation, and the method returns null.
                switch (sourceIndex) {
                    case 0:
                        // The ad type alone decides the worker class. For example, adType 9 builds
                        // an InterstitialAdWorker, while 1, 2 or -1 match no case and leave worker
                        // null.
                        switch (adType) {
                            case 3:
                                worker = new NativeExpressBannerAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 6:
                                worker = new GdtRewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 7:
                                worker = new NativeUnifiedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 8:
                                worker = new SplashAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 9:
                                worker = new InterstitialAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 10:
                                worker = new BannerAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 11:
                                worker = new GdtNativeAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 12:
                                worker = new GdtInterstitialAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 13:
                                worker = new RewardVideoAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 22:
                                worker = new BannerAdWorker3(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            case 23:
                                worker = new GdtRewardVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, extrasStr);
                                break;
                            }
                }

                // The message is printed only when creating the worker took longer than the fixed
                // threshold in milliseconds.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957918L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // Callers must expect null here for an unmatched source type, an unlisted ad type
                // or a missing position config.
                return worker;
        }
    }
}
