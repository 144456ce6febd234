/*
 * Adapts one native ad object from the com.qq.e SDK to the AdViewBase contract so the rest of the
 * app can read its text and images and attach it to a layout. Attaching goes through
 * onAttachViews: it finds or creates a NativeAdContainer, binds the ad to it, and registers
 * exposure, click and error callbacks that feed the base class notifiers and the statistics
 * reporter. A video ad also needs getAdView to be called before attaching, because the MediaView
 * it creates is the one bound to video playback. The getters read straight from the wrapped data,
 * apart from the cached keyword list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.statistics.StatisticsReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The inherited source field holds the wrapped ad data, and the base class is given the listener
 * passed to each constructor.
 */
public class QqNativeAd extends AdViewBase<NativeUnifiedADData> {

    /**
     * The three identifiers are only used to label error reports sent from onADError.
     */
    private final String appId;
    private final String placementId;
    private final String slotId;
    /**
     * Created lazily by getAdView and bound for playback in onAttachViews when it is non-null.
     */
    private MediaView mediaView;
    /**
     * May be null from the constructor; onAttachViews then builds a default option and stores it
     * here, so later binds reuse it.
     */
    private VideoOption videoOption;

    public QqNativeAd(NativeUnifiedADData ad, String appId, String placementId, String slotId, IAdListener successListener) {
        this(ad, null, appId, placementId, slotId, successListener);
    }

    /**
     * Side length in pixels of the small overlay view added to a newly created container,
     * converted from 15 dp once when the class loads.
     */
    private static final int spacingPx = DensityUtils.dpToPx(15.0F);

    /**
     * A null videoOption is allowed; the shorter constructor passes null, and a default is built
     * when a MediaView is first bound.
     */
    public QqNativeAd(NativeUnifiedADData ad, VideoOption videoOption, String appId, String placementId, String slotId, IAdListener successListener) {
        super(ad, successListener);
        this.appId = appId;
        this.placementId = placementId;
        this.slotId = slotId;
        this.videoOption = videoOption;
    }

    /**
     * Single-image attach path that hands off to the list-based onAttachViews.
     */
    @Override
    protected void onAttachView(ViewGroup layoutVideoView, View ivImg) {
        long startTime = System.currentTimeMillis();
        boolean needCallNew = false;
        // Only forwards to the list overload when the base class lacks the looked-up method
        try {
            // getDeclaredMethod sees only methods declared in AdViewBase itself, not inherited
            // ones; when the lookup throws, the exception is printed and swallowed and needCallNew
            // stays false.
            AdViewBase.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            needCallNew = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!needCallNew) {
            AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // ivImg becomes the only clickable view, so it is the view whose click gets forwarded
            // if onAttachViews has to create a new container.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ivImg);
            onAttachViews(layoutVideoView, clickableViews);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Binds the ad to the views. Returns early and binds nothing when the container is null or the
     * click list is null or empty, which also guarantees that get(0) below has an element.
     */
    @Override
    protected void onAttachViews(ViewGroup adContainer, List<View> clickableViews) {
        long startTime = System.currentTimeMillis();
        if (adContainer == null || clickableViews == null || clickableViews.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957904L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        Context context = adContainer.getContext();
        // Looks for a NativeAdContainer among the ancestors of adContainer, not among its
        // children, so a container the caller nested inside wins over creating a new one.
        NativeAdContainer container = findAdContainer2(adContainer);

        List<View> viewsToBind;
        // With no ancestor container, a new one is stretched over adContainer and the SDK is bound
        // to a single small overlay instead of to the caller's views; with one found, the caller's
        // views are bound directly.
        if (container == null) {
            container = new NativeAdContainer(context);
            adContainer.addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The overlay is the only view the SDK sees as clickable in this branch, so clicks
            // must be routed to it by hand.
            View overlayView = new View(context);
            final List<View> clickables = new ArrayList<>();
            clickables.add(overlayView);
            int pixel = spacingPx;
            container.addView(overlayView, pixel, pixel);
            View finalOverlayView1 = overlayView;
            // Only the first caller view gets a listener; any further views in clickableViews are
            // not wired in this branch. The listener replaces any click listener that view already
            // had.
            clickableViews.get(0).setOnClickListener(v -> performClickAndTrack(finalOverlayView1, v));
            viewsToBind = clickables;
        } else {
            viewsToBind = clickableViews;
        }

        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + clickableViews.size());
        // Binding must come before the event listener and media binding below, which act on the
        // same wrapped ad.
        source.bindAdToView(context, container, null,
                viewsToBind);

        // Exposure and click events go to the base class notifiers; status changes are received
        // and ignored.
        source.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                // Lets the base class tell its listener that the ad was shown.
                notifyAdShowed();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957903L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                notifyAdClicked();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957903L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onADError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // The report message is the error code, then a decoded separator, then the SDK
                // error text.
                String msg = adError.getErrorCode() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + adError.getErrorMsg();
                // Reports through the app-wide context from AdCoreConfig, not the view context,
                // together with this ad's three identifiers.
                StatisticsReporter.getInstance(AdCoreConfig.getAppContext()).reportError(1, appId, placementId, slotId, msg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957903L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onADStatusChanged() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957903L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });

        // Video binding only happens if getAdView already created a MediaView; attaching before
        // calling getAdView skips it.
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            // None of the media callbacks below change any state; playback events are received and
            // only timed.
            source.bindMediaView(mediaView, videoOption,
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoLoading() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoReady() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoStart() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoResume() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoCompleted() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoStop() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }

                        @Override
                        public void onVideoClicked() {
                            long startTime = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1679640957903L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                        }
                    });

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Turns a tap on the caller's view into a click on the bound overlay, so the SDK sees the
     * click, then records the tap on the original view with the Sensors Data auto-track helper.
     */
    private static void performClickAndTrack(View overlayView, View v) {
        long startTime = System.currentTimeMillis();
        overlayView.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Walks up from the direct parent of adContainer and returns the first NativeAdContainer it
     * finds, or null.
     */
    private NativeAdContainer findAdContainer2(ViewGroup adContainer) {
        long startTime = System.currentTimeMillis();
        ViewParent vp = adContainer.getParent();
        int loopCount = 0;
        while (true) {
            // The counter is tested before it is incremented, so at most six ancestor levels are
            // checked: parent, grandparent and so on up to the sixth level.
            if (loopCount > 5)
                break;
            loopCount++;
            if (vp instanceof NativeAdContainer) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640957904L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return (NativeAdContainer) vp;
            } else {
                // A null parent means the top of the view tree was reached before finding a
                // container.
                if (vp == null)
                    break;
                vp = vp.getParent();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Calls destroy on the wrapped ad when one is present; any exception from destroy is
     * discarded, so render itself does not fail on it.
     */
    @Override
    public void render() {
        long startTime = System.currentTimeMillis();
        if (source != null) {
            try {
                source.destroy();
            } catch (Exception e) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the constant 0 for every ad of this class.
     */
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Uses the app name from getAppMiitInfo when that info exists and the name is non-empty,
     * otherwise the ad title; for example, a null info object or an empty name both fall back to
     * getTitle.
     */
    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        if (source.getAppMiitInfo() != null && !TextUtils.isEmpty(source.getAppMiitInfo().getAppName())) {
            String appName = source.getAppMiitInfo().getAppName();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957904L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return appName;
        } else {
            String title = source.getTitle();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957904L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return title;
    }}

    /**
     * Passes the ad description through unchanged.
     */
    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String desc = source.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desc;
    }

    /**
     * Returns the SDK icon URL as the image URL.
     */
    @Override
    public String getImageUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = source.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }

    /**
     * Builds the inherited keywords list on the first call and returns that same list afterwards,
     * so later changes in the ad data are not picked up.
     */
    @Override
    public List<String> getKeywords() {
        long startTime = System.currentTimeMillis();
        if (keywords == null) {
            keywords = new ArrayList<>();
            List<String> imgList = source.getImgList();
            // An image list of three URLs gives three entries; a null or empty list gives exactly
            // one entry, taken from getImgUrl.
            if (imgList != null && !imgList.isEmpty()) {
                keywords.addAll(imgList);
            } else keywords.add(source.getImgUrl());
        }
        List<String> result = keywords;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The button text is a fixed decoded string, the same for every ad.
     */
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        String buttonText = StringDecoder.decode(new byte[]{},
                new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonText;
    }

    /**
     * The result comes from isAppAd on the wrapped data.
     */
    @Override
    public boolean isVideo() {
        long startTime = System.currentTimeMillis();
        boolean appAd = source.isAppAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appAd;
    }

    /**
     * Returns the result of getTitle on the wrapped data.
     */
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String title = source.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    /**
     * The source label is a fixed decoded string.
     */
    @Override
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        String adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSource;
    }

    /**
     * Returns a MediaView only when getAdPatternType is 2; any other pattern type gives null.
     */
    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        if (source.getAdPatternType() == 2) {
            // Created once with the application context; every later call returns the same
            // instance, and that is the view onAttachViews binds for playback.
            if (mediaView == null) {
                mediaView = new MediaView(AdCoreConfig.getAppContext());
            }
            MediaView mediaView1 = mediaView;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640957904L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return mediaView1;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957904L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
