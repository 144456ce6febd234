/*
 * Wraps another AdInteractionListener and forwards each callback to it unchanged, skipping the
 * call when no delegate was given. Four of the forwarding methods sit inside the same elapsed-time
 * check used by the other listeners. onDeferredCallback forwards without that check.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;

/**
 * 计时监听器
 */
public class TimingAdListener implements AdInteractionListener {

    /**
     * May be null, and every method checks it before forwarding, so a wrapper built with null
     * behaves like NoOpAdListener.
     */
    private final AdInteractionListener delegate;

    public TimingAdListener(AdInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(HudongAdItem ad) {
        // The measured span covers the delegate's own work, since the clock is read before
        // forwarding. If the delegate throws, the exception propagates and the time check is
        // skipped.
        long d = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }

        d = System.currentTimeMillis() - d;
        if(d > 1679640955746L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdError(String error) {
        long d = System.currentTimeMillis();
        // The error string is passed through as given, null included.
        if (delegate != null) {
            delegate.onAdError(error);
        }

        d = System.currentTimeMillis() - d;
        if(d > 1679640955746L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClosed() {
        long d = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onAdClosed();
        }

        d = System.currentTimeMillis() - d;
        if(d > 1679640955746L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClicked() {
        long d = System.currentTimeMillis();
        if (delegate != null) {
            delegate.onAdClicked();
        }

        d = System.currentTimeMillis() - d;
        if(d > 1679640955746L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDeferredCallback() {
        // Unlike the other callbacks, this forwards without measuring elapsed time.
        if (delegate != null) {
            delegate.onDeferredCallback();
        }
    }
}
