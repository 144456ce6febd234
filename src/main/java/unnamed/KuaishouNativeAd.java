/*
 * Adapts a KsNativeAd from the com.kwad SDK to the AdViewBase native-ad contract. The getters map
 * SDK fields onto the common ones: app name as title, ad description, app icon URL as the image
 * URL, the image list's URLs as cached keywords, and the action text as the button label with a
 * decoded fallback. Attaching goes through onAttachView, which checks AdViewBase by reflection
 * and, when the lookup fails, wraps the single view in a list and passes it to onAttachViews.
 * onAttachViews registers the views with the SDK and turns its click and show callbacks into
 * notifyAdClicked and notifyAdShowed. getAdView asks the SDK for a video view with sound switched
 * off.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends AdViewBase<KsNativeAd> {
    public KuaishouNativeAd(KsNativeAd source, IAdListener adListener) {
        super(source, adListener);
    }

    @Override
    protected void onAttachView(ViewGroup adRootView, View view) {
        long start = System.currentTimeMillis();
        // The flag stays false unless getDeclaredMethod finds a method on AdViewBase itself with
        // the decoded name and (ViewGroup, List) parameters. Inherited methods are not searched.
        boolean hasMathod = false;
        try {
            AdViewBase.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasMathod = true;
        } catch (NoSuchMethodException e) {
            // A missing method is expected here: the trace is printed and execution continues to
            // the fallback.
            e.printStackTrace();
        }
        if(!hasMathod){
            //兼容旧版本api
            AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The single view becomes a one-element list, so the list-based path handles
            // registration for both kinds of caller.
            List<View> views = new ArrayList<>();
            views.add(view);
            onAttachViews(adRootView, views);
        }
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    protected void onAttachViews(ViewGroup adRootView, List<View> views) {
        long start = System.currentTimeMillis();
        // Nothing is registered when the source is null or the list is null or empty, so no show
        // or click will be reported for that attach.
        if(source != null &&  views != null && views.size() > 0){
            ViewGroup group = null;
            // The group passed to the SDK is chosen in this order: adRootView if given; otherwise
            // the first view if it is a ViewGroup; otherwise that view's parent. For example, with
            // adRootView null and views = [a TextView inside a FrameLayout], the FrameLayout is
            // used. A detached non-group view leaves group null.
            if(adRootView == null){
                View v = views.get(0);
                if(v instanceof ViewGroup){
                    group = (ViewGroup) v;
                }else if(v.getParent() != null){
                    group = (ViewGroup) v.getParent();
                }
            }else {
                group = adRootView;
            }
            // The SDK receives the full list of views, and from here on show and click events
            // reach listeners only through the callbacks below.
            source.registerViewForInteraction(group, views, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd adObject) {
                    long start = System.currentTimeMillis();
                    // The outer instance is named explicitly because `this` inside the anonymous
                    // listener refers to the listener.
                    KuaishouNativeAd.this.notifyAdClicked();

                    long end = System.currentTimeMillis();
                    if ((end -start) >  1679640956367l) {
                        System.out.println(end - start
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }
                }

                @Override
                public void onAdShow(KsNativeAd adObject) {
                    long start = System.currentTimeMillis();
                    // Display is reported only when the SDK calls back, not at registration time.
                    KuaishouNativeAd.this.notifyAdShowed();

                    long end = System.currentTimeMillis();
                    if ((end -start) >  1679640956367l) {
                        System.out.println(end - start
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadTask) {
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    if ((end -start) >  1679640956367l) {
                        System.out.println(end - start
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }
                    // Returns false and never runs downloadTask.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    if ((end -start) >  1679640956367l) {
                        System.out.println(end - start
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    if ((end -start) >  1679640956367l) {
                        System.out.println(end - start
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }
                }
            });
        }
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * Returns the wrapped SDK object unchanged. It fires no click notification itself.
     */
    public KsNativeAd dispatchAdClicked(){
        long start = System.currentTimeMillis();

        KsNativeAd ret = source;
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public void render() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        // The value is the ad-tag drawable resource id from this module's R class, not a numeric
        // type code.
        int ret = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        // The title is the advertised app's name, not a headline field.
        String ret = source.getAppName();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        String ret = source.getAdDescription();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }

        return ret;
    }

    @Override
    public String getImageUrl() {
        long start = System.currentTimeMillis();
        // The image URL is the app icon URL from the SDK.
        String ret = source.getAppIconUrl();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public List<String> getKeywords() {
        long start = System.currentTimeMillis();
        // The list is built only once and kept in this.keywords, so later calls return the same
        // list even if the SDK's image list changes.
        if(this.keywords == null){
            this.keywords = new ArrayList<>();
            List<KsImage> images =  source.getImageList();
            // If the SDK has no image list, an empty list is cached and returned.
            if(images != null){
                for (KsImage image : images){
                    // Each image's URL is added as given, and null URLs are not filtered out.
                    this.keywords.add(image.getImageUrl());
                }
            }
        }
        List<String> ret = keywords;
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getButtonText() {
        long start = System.currentTimeMillis();
        String ret = source.getActionDescription();
        // TextUtils.isEmpty covers both null and "", so either case falls back to the decoded
        // label.
        if(TextUtils.isEmpty(ret)){
            ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public boolean isVideo() {
        long start = System.currentTimeMillis();
        // True only when the SDK's interaction type equals 1. Every other value gives false.
        boolean ret = source.getInteractionType() ==  1;
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String ret = source.getAdSource();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getAdSource() {
        long start = System.currentTimeMillis();
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        // Sound is disabled in the play config before the view is requested, so the video view
        // starts muted.
        KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
        playConfig.setVideoSoundEnable(false);

        // The view is built with the global context from AdCoreConfig, not the context of the view
        // it will be added to.
        View ret = source.getVideoView(AdCoreConfig.getContext(), playConfig);

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640956368l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }
}
