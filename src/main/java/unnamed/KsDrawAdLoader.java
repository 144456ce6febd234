/*
 * Loads one draw-style video ad from the KsAdSDK load manager and shows it inside a container
 * supplied by the worker parameters. startLoad waits for the SDK to be ready and then calls
 * getBidRequestToken2, whose asynchronous callbacks either store the first returned ad or hand
 * control to the next source through loadNext and record a failure. On success the stored ad gets
 * an interaction listener that forwards clicks and impressions to adListener, and only then is
 * onAdLoaded reported. doShow and getAdvertisersInformation both read the stored ad, so they only
 * do useful work after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Relies on members inherited from KsRewardBidLoader: loadNext, loadFailStat, runWhenSdkReady,
 * createSceneBuilder, params, adListener and AD_LOG_TAG.
 */
public class KsDrawAdLoader extends KsRewardBidLoader {
    /**
     * First ad of the most recent successful load. It is null until onDrawAdLoad receives a usable
     * list, and it is read by both doShow and getAdvertisersInformation.
     */
    private KsDrawAd drawAd;
    /**
     * Kept in a field so doShow can attach the same listener again before the view is added.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to the superclass and does no loading itself.
     */
    public KsDrawAdLoader(Context context, AdSource testSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, testSource, positionConfigItem, adListener, adWorkerParams, tag);
    }

    /**
     * Sends the load request with a scene built by createSceneBuilder and returns at once. The ad,
     * or the failure, arrives later through one of the two callbacks below.
     */
    private void getBidRequestToken2() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // On an SDK error, control moves to the next source first, and then a failure is
                // recorded with the code and message joined into one string.
                KsDrawAdLoader.this.loadNext();
                KsDrawAdLoader.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long elapsed = (System.currentTimeMillis() - startTime);
                if (elapsed > 1679640956375L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list and a null first element are all treated as a failure
                // in the else branch. When several ads come back, only the first is kept and the
                // rest are ignored.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    KsDrawAdLoader.this.drawAd = ads.get(0);
                    // The playback callbacks (start, pause, resume, end, error) only log. Only a
                    // click and an impression are forwarded to adListener.
                    KsDrawAdLoader.this.interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // adListener may be null, so every forward checks it first and
                            // otherwise only logs.
                            if (KsDrawAdLoader.this.adListener != null) {
                                KsDrawAdLoader.this.adListener.onAdClicked();
                            }
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long startTime = System.currentTimeMillis();
                            AppLog.logInfo(KsDrawAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (KsDrawAdLoader.this.adListener != null) {
                                KsDrawAdLoader.this.adListener.onAdShowed();
                            }
                            long elapsed = (System.currentTimeMillis() - startTime);
                            if (elapsed > 1679640956374L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    // The listener is attached before onAdLoaded is reported, so a show that
                    // starts right after the load callback already has its click and impression
                    // events wired to adListener.
                    KsDrawAdLoader.this.drawAd.setAdInteractionListener(KsDrawAdLoader.this.interactionListener);
                    if (KsDrawAdLoader.this.adListener != null) {
                        KsDrawAdLoader.this.adListener.onAdLoaded();
                    }
                } else {
                    // For example, an empty list moves to the next source and records a failure
                    // with a fixed message instead of a code.
                    KsDrawAdLoader.this.loadNext();
                    KsDrawAdLoader.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long elapsed = (System.currentTimeMillis() - startTime);
                if (elapsed > 1679640956375L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1679640956375L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();
        // Loading is deferred until the SDK reports it is ready, so startLoad itself never issues
        // the request directly.
        runWhenSdkReady(new Runnable() {
            @Override
            public final void run() {
                KsDrawAdLoader.this.getBidRequestToken2();
            }
        });
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1679640956375L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1679640956375L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        KsDrawAd drawAd = this.drawAd;
        // With no loaded ad or a null activity, nothing is shown and no callback is raised.
        if (drawAd != null && activity != null) {
            // The parent check keeps the draw view from being added twice. Android rejects adding
            // a view that already has a parent. A missing params object or a missing banner
            // container also skips the show silently.
            if (drawAd.getDrawView(activity).getParent() == null && this.params != null && this.params.getBannerContainer() != null) {
                // The stored listener is attached again before the view goes into the container,
                // so events from this showing reach adListener.
                this.drawAd.setAdInteractionListener(this.interactionListener);
                this.params.getBannerContainer().addView(this.drawAd.getDrawView(activity));
            }
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1679640956375L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // The SDK keeps the ad template in a private field; read it reflectively to get the first AdInfo
        Field adTemplate = this.drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is private to the SDK class, so access checks must be switched off before get
        // can read it.
        adTemplate.setAccessible(true);
        AdTemplate template = (AdTemplate) adTemplate.get(this.drawAd);
        AdInfo info = null;
        // Only the template is null-checked. Its adInfoList is read directly, and only index 0 is
        // taken when the list has entries.
        if (template != null && template.adInfoList.size() > 0) {
            info = template.adInfoList.get(0);
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1679640956375L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
