/*
 * Loads and shows one splash-screen ad through the KsAdSDK load manager, building on
 * KsRewardBidLoader. startLoad hands the request to runWhenSdkReady. The load callback then either
 * stores the ad in splashAd and reports onAdLoaded, or calls loadNext and loadFailStat. doShow
 * later adds the ad's view to the params banner container and forwards the view's interaction
 * callbacks to adListener. getAdvertisersInformation reads a private field of the loaded ad by
 * reflection and returns the first AdInfo of its template. splashAd stays null until a load
 * succeeds, so loading must come before showing or reading advertiser data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KsSplashAd extends KsRewardBidLoader{
    /**
     * Written only by a successful load callback. doShow checks it for null, but
     * getAdvertisersInformation uses it directly, so it must be set before that call.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Sends the splash request built from createSceneBuilder. Results come back later through the
     * listener, so this method returns before splashAd is set.
     */
    private void getBidRequestToken2() {
        long start = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                long start = System.currentTimeMillis();
                // On an SDK error the code and message are logged, loading moves on to the next
                // source through loadNext, and the same code and message are recorded as a
                // failure.
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                //失败加载下一个
                loadNext();
                //广告请求失败
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                // Each callback times its own body and prints only when the elapsed milliseconds
                // pass the large constant threshold.
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956375L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int adNum) {
                long start = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956375L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                // A null ad is handled like an error: move to the next source and record a
                // failure. The early return leaves splashAd unchanged and fires no onAdLoaded.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    //广告请求失败
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1679640956375L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // The ad is stored before the listener is notified, so a show started from
                // onAdLoaded already finds it.
                splashAd = ksSplashScreenAd;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956375L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void startLoad() {
        long start = System.currentTimeMillis();
        // The request is passed as a method reference, so the base class decides when
        // getBidRequestToken2 actually runs.
        runWhenSdkReady(this::getBidRequestToken2);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // All three must be non-null. Otherwise nothing is shown and no listener callback fires,
        // including onAdShowFailed.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashView(activity, params.getBannerContainer());
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showSplashView(Activity activity, ViewGroup viewGroup){
        long start = System.currentTimeMillis();
        // getView ties the interaction listener to the view. Each callback forwards to adListener
        // only when it is set: click, show start, show error as onAdShowFailed, and both show end
        // and skip as onAdClosed.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                long start = System.currentTimeMillis();
                // The show error code and message go only to the log. The listener receives
                // onAdShowFailed with no details.
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShowEnd() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShowStart() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSkippedAd() {
                long start = System.currentTimeMillis();
                // A skip reports the same onAdClosed as a normal end, so the listener cannot tell
                // the two apart.
                AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                // The download tips dialog callbacks forward nothing to adListener. They only run
                // the timing check.
                long start = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long start = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long start = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1679640956376L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // A null view is neither added nor reported as a failure to adListener.
        if (view != null) {
            viewGroup.addView(view);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        // read the SDK's private ad template by reflection
        Field dataField = splashAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible is needed because the field is private to the SDK class. Without it, the
        // get call would throw IllegalAccessException.
        dataField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) dataField.get(splashAd);
        AdInfo adInfo = null;
        // Only the first AdInfo is returned. The result is null when the template is null or its
        // list is empty, so callers must accept null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1679640956376L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }
}
