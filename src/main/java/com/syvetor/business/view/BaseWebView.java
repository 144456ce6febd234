/*
 * A DWebView that passes scroll changes to an optional ScrollListener and, after each
 * evaluateJavascript call, may run one extra decoded script. The extra script runs only when
 * AppConfig.isEnabled() is true and a PropertyStore entry equals a decoded value. The property is
 * read on the first such call and cached in checked for the view's lifetime.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvetor.business.utils.PropertyStore;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AppConfig;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context) {
        super(context);
    }

    private ScrollListener scrollListener;

    public interface ScrollListener{
        void onScroll(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * A Boolean, so null means the property has not been read yet, as distinct from false.
     */
    private Boolean checked ;
    @Override
    public void evaluateJavascript(String script) {
        // The caller's script always runs first; the extra script, if any, follows it.
        super.evaluateJavascript(script);

        if (AppConfig.isEnabled()) {
            if (checked == null) {
                checked = isConfigEnabled();
            }
            // Since checked is never reset, a later change to the stored property has no effect on
            // this view.
            if (checked) {
                super.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private boolean isConfigEnabled() {
        String inspect = PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return TextUtils.equals(inspect, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
