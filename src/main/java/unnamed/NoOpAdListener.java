/*
 * Listener whose callbacks all do nothing, for places that require an AdInteractionListener but
 * need no reaction. Four callbacks wrap their empty body in the same elapsed-time check as the
 * other listeners, and onDeferredCallback has no body at all.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;

/**
 * 空实现监听器
 */
public class NoOpAdListener implements AdInteractionListener {

    /**
     * The item is never read, so any value, null included, is accepted.
     */
    @Override
    public void onAdLoaded(HudongAdItem ad) {
        long d = System.currentTimeMillis();
        // Do nothing
        d = System.currentTimeMillis() - d;
        if(d > 1679640955747L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * The error text is ignored, so null or empty strings cause no problem.
     */
    @Override
    public void onAdError(String error) {
        long d = System.currentTimeMillis();
        // Do nothing
        d = System.currentTimeMillis() - d;
        if(d > 1679640955747L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClosed() {
        long d = System.currentTimeMillis();
        // Do nothing
        d = System.currentTimeMillis() - d;
        if(d > 1679640955747L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClicked() {
        long d = System.currentTimeMillis();
        // Do nothing
        d = System.currentTimeMillis() - d;
        if(d > 1679640955747L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * This is the only callback here without the elapsed-time check.
     */
    @Override
    public void onDeferredCallback() {
        // Do nothing
    }
}
