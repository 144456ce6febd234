/*
 * Adapts a HudongAdData object to the AdViewBase native-ad contract. Only the title, image URL and
 * a one-element keyword list come from the source; the other getters return fixed values such as
 * null, 0 or false. Display is reported directly: onAttachView registers the supplied view with
 * the source and then calls notifyAdShowed, and no click notification is wired here. Each
 * overridden method reads the clock before and after its work and prints only when the difference
 * exceeds a fixed threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdData;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The data object is typed as HudongAdData, so `source` in the methods below is used through that
 * type's getTitle, getImageUrl and registerView.
 */
public class HudongNativeAd extends AdViewBase<HudongAdData> {

    /**
     * Both arguments go straight to AdViewBase, and this class keeps no state of its own.
     */
    public HudongNativeAd(HudongAdData source, IAdListener adListener) {
        super(source, adListener);



    }

    @Override
    public void render() {
        // The two clock reads are back to back, so the difference is the time spent between them
        // in milliseconds, and the print below runs only when that difference is larger than the
        // literal.
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        // This source supplies no ready-made view, so callers receive null and must lay out the ad
        // from the text and image getters.
        return null;
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return 0;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        // The title is read from the source on every call and is not cached.
        String ret = source.getTitle();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        long start = System.currentTimeMillis();
        String ret = source.getImageUrl();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public List<String> getKeywords() {
        long start = System.currentTimeMillis();
        // A new list is built on each call, so changes a caller makes to it never reach later
        // calls.
        List<String> keywords  = new ArrayList<>();
        // The list always holds exactly one entry, the same value getImageUrl returns, even when
        // that value is null.
        keywords.add(source.getImageUrl());
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return keywords;
    }

    @Override
    public String getButtonText() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return null;
    }

    @Override
    public boolean isVideo() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return false;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String ret = source.getTitle();
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public String getAdSource() {
        long start = System.currentTimeMillis();
        // The label is decoded again on each call rather than stored.
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return ret;
    }

    @Override
    public void onAttachView(ViewGroup adRootView, View view) {
        long start = System.currentTimeMillis();
        // The view is registered with the source first, and the show is then reported at once on
        // attach rather than waiting for a callback from the source.
        source.registerView(view);
        notifyAdShowed();

        long end = System.currentTimeMillis();
        if ((end -start) >  1679640955785l) {
            System.out.println(end - start
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }
}
