/*
 * Decorates an AdViewStyle by moving its ad container inside a NativeAdContainer from the com.qq.e
 * library. The swap happens once, in the constructor: the new container takes the old one's place
 * and index in the parent, and the old container becomes its only child. Afterwards getAdContainer
 * returns the outer container. Every other method passes straight through to the wrapped style, so
 * the title, icon, media and other views still come from it. Callers that use getAdContainer
 * therefore see the NativeAdContainer, while anything holding the old container still reaches the
 * inner one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 将广告视图的容器包裹在广点通的 NativeAdContainer 中
 */
public  class NativeAdViewWrapper implements AdViewStyle{
    /**
     * The style that all calls except getAdContainer are forwarded to.
     */
    protected final AdViewStyle wrapped;
    /**
     * The outer container created in the constructor and returned by getAdContainer. It is fixed
     * for the wrapper's life.
     */
    protected final  NativeAdContainer container;
    public NativeAdViewWrapper(AdViewStyle view) {
        wrapped = view;
        // The wrapped style must already have its container when it is passed in, since its
        // context is read on the next line.
        ViewGroup oldContainer = view.getAdContainer();
        container = new NativeAdContainer(oldContainer.getContext());
        // The tree is edited only if the old container is attached. A detached container is just
        // placed inside the new one, and the wrapper is not attached anywhere.
        if (oldContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) oldContainer.getParent();
            // Index and layout params are taken before removal so the new container fills exactly
            // the same slot. For example, parent children [A, old, B] become [A, container, B].
            int index = parent.indexOfChild(oldContainer);
            ViewGroup.LayoutParams params = oldContainer.getLayoutParams();
            parent.removeView(oldContainer);
            parent.addView(container, index, params);
            // The old container now fills the new one, so its original size rules move to the
            // outer container via params.
            oldContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This runs in both cases, attached or not, so the old container always ends up as the new
        // container's child.
        container.addView(oldContainer);

    }
    @Override
    public Context getAdContext() {
        // The context comes from the wrapped style rather than from the new container, though both
        // come from the same original container.
        long start = System.currentTimeMillis();

        Context ret = wrapped.getAdContext();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957903l + 1) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long start = System.currentTimeMillis();
        // The cast is unchecked: because of erasure it really happens at the call site. A caller
        // that asks for a ViewGroup subtype other than NativeAdContainer or its supertypes gets a
        // ClassCastException there.
        T ret = (T) container;

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public ViewGroup getRootGroup() {
        long start = System.currentTimeMillis();

        // The root group is the wrapped style's, so it is not changed by the reparenting.
        ViewGroup ret = wrapped.getRootGroup();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }


    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();

        // Each of the view getters hands back the wrapped style's own view, which now sits inside
        // the new container.
        TextView ret = wrapped.getTitleView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();

        ImageView ret = wrapped.getIconView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();

        TextView ret = wrapped.getDescriptionView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public ImageView getCoverView() {
        long start = System.currentTimeMillis();

        ImageView ret = wrapped.getCoverView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public TextView getCtaView() {
        long start = System.currentTimeMillis();

        TextView ret = wrapped.getCtaView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();

        View ret = wrapped.getMediaView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();

        ImageView ret = wrapped.getLogoView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public View getAdChoicesView() {
        long start = System.currentTimeMillis();

        View ret = wrapped.getAdChoicesView();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public int getAdTagResId() {
        long start = System.currentTimeMillis();

        // The ad-tag resource id is the wrapped style's value.
        int ret = wrapped.getAdTagResId();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public void setShowControls(boolean showControls) {
        long start = System.currentTimeMillis();

        wrapped.setShowControls(showControls);

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    public void bindAd(AdViewBase<?> baseAd) {
        long start = System.currentTimeMillis();

        // The ad is bound by the wrapped style, which works on its own views rather than through
        // this wrapper.
        wrapped.bindAd(baseAd);

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    public void setVideoMuted(boolean muted) {
        long start = System.currentTimeMillis();

        // Mute and autoplay settings are passed on unchanged.
        wrapped.setVideoMuted(muted);

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        long start = System.currentTimeMillis();

        wrapped.setAutoPlay(autoPlay);

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640957904l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }
}
