package unnamed;

import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;

/**
 * Listener of one Hudong ad: load result, click, close, and the landing page's deferred callback.
 */
public interface AdInteractionListener {
    void onAdLoaded(HudongAdItem ad);

    void onAdError(String error);

    void onAdClosed();

    void onAdClicked();

    void onDeferredCallback();
}
