/*
 * Loads one Kuaishou native ad through the SDK load manager and reports it to the shared listener.
 * startLoad defers the request through runWhenSdkReady. On an error or an empty result, the loader
 * calls loadNext and records a failure stat. Otherwise the first ad is stored in nativeAd, wrapped
 * as nativeAdData, and onAdLoaded fires. getAdvertisersInformation reads the stored ad, so it
 * needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告加载器
 */
public class KsNativeAdLoader extends KsRewardBidLoader {

    /**
     * Set only by a successful load; it stays null after a failure.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String platform) {
        super(context, adSource, mPositionConfigItem, adListener, adWorkerParams,platform);
    }

    private void getBidRequestToken2() {
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                // loadNext is called before the failure is recorded, and the stat text places the
                // SDK error code in front of the SDK message.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // A null list, an empty list and a null first entry are all handled like onError.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Only the first ad is kept; any further entries are ignored.
                    nativeAd = list.get(0);

                    nativeAdData = new KuaishouNativeAd(nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                }
            }
        });
    }

    @Override
    protected void startLoad() {
        runWhenSdkReady(this::getBidRequestToken2);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The SDK keeps the ad info in a private field of the native ad
        Field adInfo = nativeAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is private, so without this the get call would throw IllegalAccessException.
        adInfo.setAccessible(true);
        // A null nativeAd or a missing field is thrown to the caller as an exception rather than
        // returned as null.
        return  (AdInfo) adInfo.get(nativeAd);
    }
}
