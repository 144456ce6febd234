/*
 * Loads and shows an interstitial ad through the TTAdSdk API, as one ad source that
 * CsjBiddingAdLoader drives. loadAd asks TTAdNative for an interaction ad using the slot from
 * buildAdSlot; the answer arrives in a callback that either passes control to the next source or
 * stores the ad and its listener in fields. doShow reads those fields, so it does something only
 * after a load has succeeded. getBiddingToken2 asks the SDK ad manager for a bidding token for the
 * slot built by that same buildAdSlot method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 插屏 Adworker
 */
public class InteractionAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onInteractionAdLoad; it stays null until a load succeeds, and while it is null
     * doShow does nothing.
     */
    private TTInteractionAd interactionAd;
    /**
     * Kept as a field so that doShow can attach the same listener again just before showing.
     */
    private TTInteractionAd.AdInteractionListener interactionListener;

    public InteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String aliasName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, aliasName);
    }

    @Override
    protected String getBiddingToken2() {
        long start = System.currentTimeMillis();
	    String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
	    long millis = System.currentTimeMillis() - start;
	    if(millis> 1679640957881L){
		    System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
	    }
        return token;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The load is asynchronous, so the result is reported only through the two callbacks below
        // and not through a return value.
        createAdNative2().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
			long start = System.currentTimeMillis();
			AppLog.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) +sceneAdId+StringDecoder.decode(new byte[]{},new byte[]{})+positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) +code+ StringDecoder.decode(new byte[]{},new byte[]{}) +message);
                // On failure the next source is started first, and then the failure is recorded
                // from the error code and message.
                loadNext();
                loadFailStat(code+ StringDecoder.decode(new byte[]{},new byte[]{}) +message);
			long millis = System.currentTimeMillis() - start;
			if(millis> 1679640957880L){
				System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
			}
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
			long start = System.currentTimeMillis();
			AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) +sceneAdId+ StringDecoder.decode(new byte[]{},new byte[]{})+positionId);
                // Stored before adListener is notified, so a show requested from onAdLoaded finds
                // the ad ready.
                interactionAd = ad;
                // Request ids are taken from the media extra info that the loaded ad carries.
                applyRequestIds(interactionAd.getMediaExtraInfo());
			// Download events from the ad go to an InstallReminderDownloadListener bound to this
			// worker.
			interactionAd.setDownloadListener(new InstallReminderDownloadListener(InteractionAdWorker.this));
			// Forwards clicks, shows and dismissals to adListener, and checks it for null each
			// time because a worker may have no listener.
			interactionListener = new TTInteractionAd.AdInteractionListener() {
				@Override
				public void onAdClicked() {
					long start = System.currentTimeMillis();
					AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
					if (adListener != null) {
						adListener.onAdClicked();
					}
				long millis = System.currentTimeMillis() - start;
				if(millis> 1679640957880L){
					System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
				}
				}
				
				@Override
				public void onAdShow() {
					long start = System.currentTimeMillis();
					AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) +sceneAdId+ StringDecoder.decode(new byte[]{},new byte[]{})+positionId);
					if (adListener != null) {
						adListener.onAdShowed();
					}
				long millis = System.currentTimeMillis() - start;
				if(millis> 1679640957880L){
					System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
				}
				}
				
				@Override
				public void onAdDismiss() {
					long start = System.currentTimeMillis();
					AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
					if (adListener != null) {
						adListener.onAdClosed();
					}
				long millis = System.currentTimeMillis() - start;
				if(millis> 1679640957880L){
					System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
				}
				}
			};
			ad.setAdInteractionListener(interactionListener);
                // Load success is reported only after the ad, the download listener and the
                // interaction listener are all in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
			long millis = System.currentTimeMillis() - start;
			if(millis> 1679640957880L){
				System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
			}
            }
        });
	    long millis = System.currentTimeMillis() - start;
	    if(millis> 1679640957881L){
		    System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
	    }
    }



    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // If nothing has loaded or no activity is given, the show is skipped and no callback is
        // sent.
        if (interactionAd != null && activity != null) {
            // The listener is attached again before each show, so the callbacks still reach
            // adListener at display time.
            interactionAd.setAdInteractionListener(interactionListener);
            interactionAd.showInteractionAd(activity);
        }
        long millis = System.currentTimeMillis() - start;
        if(millis> 1679640957881L){
            System.out.println(millis+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
