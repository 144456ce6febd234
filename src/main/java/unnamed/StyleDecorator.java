/*
 * Wraps an f through NativeAdViewWrapper and is itself an f, forwarding getCloseView to the
 * wrapped object.
 */
package unnamed;

import android.view.View;

import com.telmeno.core.adcore.ad.view.style.f;

/**
 * 将插屏样式的广告容器包裹在广点通的 NativeAdContainer 中
 */
public class StyleDecorator extends NativeAdViewWrapper implements f {

    public StyleDecorator(f style) {
        super(style);
    }

    @Override
    public View getCloseView() {
        return ((f) wrapped).getCloseView();
    }
}
