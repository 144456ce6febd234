/*
 * Adapts a TTNativeAd to AdViewBase. The getters read the title, texts, image and icon URLs,
 * button text and video flag straight from the ad. onAttachViews registers the caller's views with
 * the SDK and turns its click and show callbacks into notifyAdClicked and notifyAdShowed. The
 * wrapper draws nothing itself: render is empty and getAdView returns null, so the caller lays out
 * its own views and passes them in.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

/**
 * 穿山甲自渲染广告（信息流、原生、Draw）的数据与展示：视图附加后交给 SDK 监听展示与点击
 */
public class CsjNativeAdWrapper extends AdViewBase<TTNativeAd> {
    private final TTNativeAd ad;
    /**
     * Kept only to report the ad source through getAdSource.
     */
    private final AdLoader loader;

    public CsjNativeAdWrapper(TTNativeAd ad, IAdListener listener, AdLoader loader) {
        super(ad, listener);
        this.ad = ad;
        this.loader = loader;
    }

    @Override
    protected void onAttachViews(ViewGroup adContainer, List<View> renderViews) {
        // Without views there is nothing to register, so the SDK is never called.
        if (renderViews == null || renderViews.isEmpty()) {
            return;
        }
        ViewGroup group = adContainer;
        // With no container given, the first view serves as the container when it is a ViewGroup;
        // otherwise its parent does.
        if (group == null) {
            View view = renderViews.get(0);
            group = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        }
        // The same list is passed as both the click views and the creative-click views. Both click
        // callbacks map to notifyAdClicked, so listeners cannot tell the two kinds of click apart.
        ad.registerViewForInteraction(group, renderViews, renderViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                notifyAdClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                notifyAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                notifyAdShowed();
            }
        });
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void render() {
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getImageUrl() {
        return ad.getImageUrl();
    }

    @Override
    public List<String> getKeywords() {
        return null;
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public boolean isVideo() {
        return ad.isVideo();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getAdSource() {
        // Null when there is no loader or the loader has no source.
        return loader != null && loader.getSource() != null ? loader.getSource().getSourceType() : null;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
