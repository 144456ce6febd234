/*
 * Receives ad lifecycle callbacks (load, failure, click, show, show failure, skip, close, video
 * finish, reward and extra reward) and does the same thing in every one of them. Each handler
 * reads the clock twice in a row and prints the difference, followed by a decoded suffix, only
 * when that difference exceeds NORMAL_MILLS. The threshold is plus one in every handler except
 * onAdLoaded. No handler reads its arguments or keeps any state, so the callbacks can arrive in
 * any order and any number of times.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

public class AdListenerLogger implements IAdListener2 {
    @Override
    public void onAdLoaded() {
        // The two readings are taken one right after the other with no work between them, so dt
        // only measures the gap between the two calls.
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        // Unlike every other handler here, this one compares against NORMAL_MILLS without the
        // extra millisecond.
        if (dt > NORMAL_MILLS) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo bidReward) {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS+1) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This is the single threshold that every handler compares its elapsed time against.
     */
    private final static long NORMAL_MILLS = 1679640955792L;
}
