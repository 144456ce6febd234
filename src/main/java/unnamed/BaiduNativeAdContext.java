/*
 * Wraps one Baidu NativeResponse for the shared ad base class, in the same way as the plain native
 * wrapper, but keeps an Android Context so it can build an XNativeView video player for video ads.
 * The getters read the title, description, icon, logo and picture URLs from the response.
 * onAttachView may forward a single view to onAttachViews. onAttachViews registers the views with
 * the response and turns its exposure and click callbacks into notifyAdShowed and notifyAdClicked.
 * getAdView creates the player once and reuses it, and getKeywords builds its list once. Each
 * overridden method times itself and prints the elapsed milliseconds past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad that can supply its own view: video ads get an XNativeView from getAdView, and other
 * ads get null.
 */
public class BaiduNativeAdContext extends AdViewBase<NativeResponse> {

    /**
     * Context used only to construct the video player in getAdView; button text reads resources
     * from AdCoreConfig's context instead.
     */
    private final Context context;
    /**
     * Player created lazily and reused by every later getAdView call; it stays null until a video
     * ad's view is first requested.
     */
    protected XNativeView nativeVideoView;

    /**
     * Stores the context next to the response and listener passed to the base; the context is not
     * checked here and reaches XNativeView as given.
     */
    public BaiduNativeAdContext(Context context, NativeResponse source, IAdListener adListener){
        super(source, adListener);
        this.context = context;
    }

    /**
     * Attaches one view by wrapping it in a one-item list, but only when the reflective lookup
     * below fails; otherwise only the timing step runs.
     */
    @Override
    protected void onAttachView(ViewGroup viewGroup, View view) {
        long startTime = System.currentTimeMillis();
        boolean hasListMethod = false;
        // Only forward to the list variant here when the base class does not declare it
        try {
            // getDeclaredMethod on AdViewBase.class matches only methods declared directly on that
            // class, by a decoded name and the parameter types ViewGroup and List; a
            // SecurityException is not caught.
            AdViewBase.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasListMethod = true;
        } catch (NoSuchMethodException e) {
            // The expected miss prints a stack trace and leaves hasListMethod false, which selects
            // the forwarding branch.
            e.printStackTrace();
        }
        if (!hasListMethod) {
            AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This single view becomes both the click view and the creative view once onAttachViews
        // receives the list.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        onAttachViews(viewGroup, clickViews);
        }
        // Each method compares its elapsed milliseconds with this threshold and prints them with a
        // decoded suffix only when they are greater.
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
    }

    /**
     * Resolves the container before registering because the interaction listener captures it as
     * the final exposedView; the response then reports exposures and clicks through the callbacks
     * below.
     */
    @Override
    protected void onAttachViews(ViewGroup viewGroup, List<View> list) {
        long startTime = System.currentTimeMillis();
        // With no response or no views, nothing is registered and the method only times itself;
        // such an ad never reports being shown or clicked.
        if (source == null || list == null || list.size() <= 0) {
            long threshold = 1679640956757L;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > threshold) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Without a container, use the first view itself or its parent
        final View exposedView;
        // Container choice: a given viewGroup is used as is; otherwise a first view that is a
        // ViewGroup, such as a FrameLayout, is used itself, and a plain view such as a TextView is
        // replaced by its parent.
        if (viewGroup == null) {
            View first = list.get(0);
            if (first instanceof ViewGroup) {
                viewGroup = (ViewGroup) first;
                exposedView = viewGroup;
            } else {
                ViewParent vp = first.getParent();
                if (vp != null) {
                    viewGroup = (ViewGroup) vp;
                    exposedView = viewGroup;
                } else {
                    // A lone view with no parent leaves both null, and registration still goes
                    // ahead with a null container.
                    exposedView = viewGroup = null;
                }
            }
        } else {
            exposedView = viewGroup;
        }
        // Passes the list as both the click views and the creative views, so any listed view can
        // trigger onAdClick.
        source.registerViewForInteraction(viewGroup, list, list, new NativeResponse.AdInteractionListener() {
            // Exposure logs, records the impression on the container chosen above and then
            // notifies the base that the ad was shown, in that order.
            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                source.recordImpression(exposedView);
                notifyAdShowed();
                long threshold = 1679640956757L;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > threshold) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // Status changes are only logged; no state of this ad changes.
            @Override
            public void onADStatusChanged() {
                long startTime = System.currentTimeMillis();
                AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long threshold = 1679640956757L;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > threshold) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // Clicks are logged and forwarded to the base through notifyAdClicked.
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyAdClicked();
                long threshold = 1679640956757L;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > threshold) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // The failure code i is ignored, and no callback reaches the base.
            @Override
            public void onADExposureFailed(int i) {
                long startTime = System.currentTimeMillis();
                long threshold = 1679640956757L;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > threshold) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // Union clicks are logged but, unlike onAdClick, are not counted as clicks.
            @Override
            public void onAdUnionClick() {
                long startTime = System.currentTimeMillis();
                AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long threshold = 1679640956757L;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > threshold) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        });
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * No rendering work happens here; for video ads the player is rendered inside getAdView.
     */
    @Override
    public void render() {
        long startTime = System.currentTimeMillis();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
    }

    /**
     * Returns the bundled Baidu logo mipmap resource id, regardless of the response.
     */
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        int logoRes = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logoRes;
    }

    /**
     * Logs the response's Baidu logo URL after a decoded prefix and then returns the same URL; the
     * response getter is called twice.
     */
    @Override
    public String getAdUnitId() {
        long startTime = System.currentTimeMillis();
        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + source.getBaiduLogoUrl());
        String result = source.getBaiduLogoUrl();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String result = source.getTitle();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String result = source.getDesc();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the response's icon URL; the large picture URLs come from getKeywords.
     */
    @Override
    public String getImageUrl() {
        long startTime = System.currentTimeMillis();
        String result = source.getIconUrl();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Lazy list of picture URLs cached in the inherited keywords field. Example: image URL "p.jpg"
     * gives ["p.jpg"] whatever the multi-picture list holds; an empty image URL with multi URLs
     * [m1, m2] gives [m1, m2]; with neither, an empty list is cached and returned on every later
     * call.
     */
    @Override
    public List<String> getKeywords() {
        long startTime = System.currentTimeMillis();
        if (keywords == null) {
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(source.getImageUrl())) {
                keywords.add(source.getImageUrl());
            } else {
                if (source.getMultiPicUrls() != null && source.getMultiPicUrls().size() > 0) {
                    keywords.addAll(source.getMultiPicUrls());

                }
            }
        }
        List<String> result = keywords;
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The label is the detail string unless isVideo reports action type 2, in which case it is the
     * download string; resources come from AdCoreConfig's context, not the context field.
     */
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        int textRes = R.string.baidu_ad_btn_ad_detail;
        if (isVideo()) {
            textRes = R.string.baidu_ad_btn_ad_download;
        }
        String result = AdCoreConfig.getContext().getResources().getString(textRes);
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Compares the response's action type with 2; this does not depend on a video URL, which
     * getAdView checks separately.
     */
    @Override
    public boolean isVideo() {
        long startTime = System.currentTimeMillis();
        boolean result = source.getAdActionType() == 2;
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the brand name from the response.
     */
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String result = source.getBrandName();
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the same decoded constant string for every ad.
     */
    @Override
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long threshold = 1679640956757L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns a video player only when the response has a non-empty video URL and a positive
     * duration: a duration of 15 builds a player, while 0 returns null.
     */
    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(source.getVideoUrl()) && source.getDuration() > 0) {
            // The player is built, configured and rendered once; later calls return the cached
            // instance without rendering again.
            if (nativeVideoView == null) {
                nativeVideoView = new XNativeView(context);
                // Configures a 1 dp gray progress bar on a black background under the video.
                nativeVideoView.setShowProgress(true);
                nativeVideoView.setProgressBarColor(Color.GRAY);
                nativeVideoView.setProgressBackgroundColor(Color.BLACK);
                nativeVideoView.setProgressHeightInDp(1);
                // The response is bound before render is called, so the player renders this ad's
                // content.
                nativeVideoView.setNativeItem(source);
                nativeVideoView.render();
            }
            XNativeView result = nativeVideoView;
            long threshold = 1679640956757L;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > threshold) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else {
            // Ads without a video log a message and return null, leaving display to the views
            // attached via onAttachView or onAttachViews.
            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long threshold = 1679640956757L;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > threshold) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;

        }
    }
}
