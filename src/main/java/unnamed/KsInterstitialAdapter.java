/*
 * Loads and shows one Kuaishou interstitial ad as a source within the host ad framework. Loading
 * starts in startLoad, waits for the SDK to be ready, then asks the SDK's load manager for
 * interstitial ads. The load callback either hands control to the next source (loadNext plus a
 * failure stat) or stores the first ad together with a listener that forwards SDK events to
 * adListener. The stored ad and listener are shared state that doShow and
 * getAdvertisersInformation later read, so a successful load must come before either of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Inherits the SDK-readiness gate, scene builder, fallback chain, failure statistics and
 * mutedConfig from KsRewardBidLoader and supplies only the interstitial-specific load, show and
 * metadata steps.
 */
public class KsInterstitialAdapter extends KsRewardBidLoader {

    /**
     * Stays null until onInterstitialAdLoad receives a non-empty list. After that it holds the
     * first ad of the most recent successful load.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built in the same callback that sets interstitialAd. It is kept in a field so that doShow
     * can attach it again before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to the superclass. No load starts until the framework calls
     * startLoad.
     */
    public KsInterstitialAdapter(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkKey) {
        super(context, sourceConfig, configItem, adListener, adWorkerParams, sdkKey);
    }

    @Override
    protected void startLoad() {
        long tstart = System.currentTimeMillis();
        // Wraps the request in runWhenSdkReady so the load manager is never called before the SDK
        // is initialised. Any delay then depends on the superclass.
        runWhenSdkReady(this::getBidRequestToken2);
        long tend = System.currentTimeMillis();
        if (tend - tstart > 1679640956377L) {
            System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void getBidRequestToken2() {
        long tstart = System.currentTimeMillis();
        // Uses the superclass's scene builder for the request parameters. Every outcome is
        // reported later on this anonymous listener, so this method itself returns without a
        // result.
        KsAdSDK.getLoadManager().loadInterstitialAd(this.createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                long tstart1 = System.currentTimeMillis();
                AppLog.logError(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // On an SDK error the chain moves to the next source first, and only then is the
                // failure recorded as "code + separator + msg". adListener.onAdLoaded is never
                // called on this path.
                KsInterstitialAdapter.this.loadNext();
                KsInterstitialAdapter.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long tend1 = System.currentTimeMillis();
                if (tend1 - tstart1 > 1679640956377L) {
                    System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long tstart1 = System.currentTimeMillis();
                // Only logs the ad count the SDK reports. Success or failure is decided solely in
                // onError and onInterstitialAdLoad.
                AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
                long tend1 = System.currentTimeMillis();
                if (tend1 - tstart1 > 1679640956377L) {
                    System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                long tstart1 = System.currentTimeMillis();
                AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adList);
                // Treats a null or empty list like an error: fall back to the next source and
                // record a failure. The early return keeps the fields untouched, so they keep any
                // earlier ad.
                if (adList == null || adList.size() == 0) {
                    KsInterstitialAdapter.this.loadNext();
                    KsInterstitialAdapter.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long tend1 = System.currentTimeMillis();
                    if (tend1 - tstart1 > 1679640956377L) {
                        System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, and any further ads in the list are ignored.
                KsInterstitialAdapter.this.interstitialAd = adList.get(0);
                // Maps SDK interaction events onto adListener. Click, show, page dismiss and skip
                // are forwarded, and every other event is only logged. Each forward checks
                // adListener for null because the framework may not have supplied one.
                KsInterstitialAdapter.this.interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (KsInterstitialAdapter.this.adListener != null) {
                            KsInterstitialAdapter.this.adListener.onAdClicked();
                        }
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (KsInterstitialAdapter.this.adListener != null) {
                            KsInterstitialAdapter.this.adListener.onAdShowed();
                        }
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Reports the close to the framework when the ad page is dismissed, which
                        // is the point where the interstitial is no longer on screen.
                        if (KsInterstitialAdapter.this.adListener != null) {
                            KsInterstitialAdapter.this.adListener.onAdClosed();
                        }
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // A playback error is only logged with its code and extra value. It
                        // triggers neither a fallback nor a failure stat, because the ad had
                        // already loaded.
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long tstart1 = System.currentTimeMillis();
                        AppLog.logInfo(KsInterstitialAdapter.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Reports a user skip as onSkippedVideo, the same callback the framework
                        // uses for skipped video ads.
                        if (KsInterstitialAdapter.this.adListener != null) {
                            KsInterstitialAdapter.this.adListener.onSkippedVideo();
                        }
                        long tend1 = System.currentTimeMillis();
                        if (tend1 - tstart1 > 1679640956376L) {
                            System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded fires, so events that arrive during
                // or right after the load notification are already forwarded.
                KsInterstitialAdapter.this.interstitialAd.setAdInteractionListener(KsInterstitialAdapter.this.interactionListener);
                if (KsInterstitialAdapter.this.adListener != null) {
                    KsInterstitialAdapter.this.adListener.onAdLoaded();
                }
                long tend1 = System.currentTimeMillis();
                if (tend1 - tstart1 > 1679640956377L) {
                    System.out.println(tend1 - tstart1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long tend = System.currentTimeMillis();
        if (tend - tstart > 1679640956377L) {
            System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long tstart = System.currentTimeMillis();
        // INTERACTION is the framework's source type for this interstitial format.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long tend = System.currentTimeMillis();
        if (tend - tstart > 1679640956377L) {
            System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long tstart = System.currentTimeMillis();
        long tend = System.currentTimeMillis();
        if (tend - tstart > 1679640956377L) {
            System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports that eCPM can be calculated for this source. The calculation itself
        // belongs to the superclass or the framework.
        return true;
    }

    // Reads the SDK's internal ad template by reflection and returns its first ad info.
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long tstart = System.currentTimeMillis();
        // Needs a prior successful load, because getClass is called on interstitialAd. It looks up
        // a field declared directly on the SDK ad's runtime class, so a field inherited from a
        // superclass is not found and causes NoSuchFieldException.
        Field declaredField = this.interstitialAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.interstitialAd);
        AdInfo adInfo = null;
        // Returns null when the template is missing or its ad info list is empty. Otherwise it
        // returns element 0, for example the first of three entries. The second size test repeats
        // the first.
        if (!(adTemplate == null || adTemplate.adInfoList.size() <= 0 || 0 >= adTemplate.adInfoList.size())) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long tend = System.currentTimeMillis();
        if (tend - tstart > 1679640956377L) {
            System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {
        long tstart = System.currentTimeMillis();
        // Does nothing when there is no loaded ad or no Activity to show it in. No callback is
        // sent to adListener in that case.
        if (this.interstitialAd == null || activity == null) {
            long tend = System.currentTimeMillis();
            if (tend - tstart > 1679640956377L) {
                System.out.println(tend - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Starts from the SDK's default play configuration and changes only the sound setting
        // below.
        KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().build();
        // Attaches the stored listener again so that forwarding to adListener holds at show time
        // as well.
        this.interstitialAd.setAdInteractionListener(this.interactionListener);
        // mutedConfig 0 keeps the SDK's default sound. A value of 1 turns sound off, and any other
        // non-zero value, such as 2, turns it on.
        if (this.mutedConfig != 0) {
            build.setVideoSoundEnable(this.mutedConfig != 1);
        }
        // Shows the ad over the given Activity. From here on, show, click, skip and dismiss reach
        // the framework through interactionListener.
        this.interstitialAd.showInterstitialAd(activity, build);
        long tend1 = System.currentTimeMillis();
        if (tend1 - tstart > 1679640956377L) {
            System.out.println(tend1 - tstart + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
