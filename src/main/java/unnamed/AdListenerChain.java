/*
 * Fans each ad lifecycle callback out to an optional primary listener first and then to every
 * non-null entry of a listener list, in list order. A null primary or a null list is tolerated and
 * skipped. A show failure without details becomes an ErrorInfo with code -500 and an empty
 * message. That ErrorInfo goes through the same path as the detailed overload, which gives
 * detailed errors to IAdListener2 implementers and the plain callback to the rest, while
 * extra-reward events reach only IAdListener2 implementers. The primary can be swapped at any
 * time; the list reference is kept as given, so later changes the caller makes to that list show
 * up in later dispatches.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.List;

public class AdListenerChain implements IAdListener2 {

    /**
     * Replaces the primary listener for all later events; passing null stops primary delivery but
     * leaves the list untouched.
     */
    public void setPrimaryListener(IAdListener listener) {
        long startTime = System.currentTimeMillis();
        this.primaryListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Notified before any list entry on every event; may be null, either from the one-argument
     * constructor or from setPrimaryListener.
     */
    private IAdListener primaryListener;
    /**
     * Stored by reference, not copied; may be null, and null entries inside it are skipped one by
     * one rather than stopping the loop.
     */
    private final List<IAdListener> listeners;

    /**
     * Same as the two-argument constructor with no primary listener, so events go only to the
     * list.
     */
    public AdListenerChain(List<IAdListener> listeners) {
        this(null, listeners);
    }

    public AdListenerChain(IAdListener primaryListener, List<IAdListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    @Override
    public void onAdLoaded() {
        long startTime = System.currentTimeMillis();
        // Primary first, then list entries in iteration order; for a list [A, B] the calls run
        // primary, A, B.
        if (null != primaryListener) primaryListener.onAdLoaded();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onAdLoaded();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdFailed(String errorMsg) {
        long startTime = System.currentTimeMillis();
        // The message is forwarded unchanged to every receiver, including when it is null.
        if (null != primaryListener) primaryListener.onAdFailed(errorMsg);
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onAdFailed(errorMsg);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onAdClicked();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onAdClicked();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowed() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onAdShowed();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onAdShowed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowFailed() {
        long startTime = System.currentTimeMillis();
        // Builds a fixed error so old-style callers still reach listeners that expect details: an
        // IAdListener2 receives code -500 with an empty message, while a plain IAdListener gets
        // onAdShowFailed() back with no argument.
        ErrorInfo info = new ErrorInfo();
        info.setCode(-500);
        info.setMessage("");
        // Delegating to the overload keeps one dispatch path, so primary-before-list order and
        // null skipping match the detailed case.
        onAdShowFailed(info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onAdClosed();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onAdClosed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onSkippedVideo();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onSkippedVideo();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onVideoFinish() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onVideoFinish();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onVideoFinish();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onStimulateSuccess() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onStimulateSuccess();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onStimulateSuccess();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onRewardFinish() {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) primaryListener.onRewardFinish();
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) listener.onRewardFinish();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        if (null != primaryListener) {
            // Chooses the callback per receiver: the ErrorInfo overload when it implements
            // IAdListener2, otherwise the no-argument form, which drops the details.
            if (primaryListener instanceof IAdListener2) ((IAdListener2) primaryListener).onAdShowFailed(errorInfo);
            else primaryListener.onAdShowFailed();
        }
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                if (null != listener) {
                    if (listener instanceof IAdListener2) ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    else listener.onAdShowFailed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo adExtraRewardBean) {
        long startTime = System.currentTimeMillis();
        // Receivers that do not implement IAdListener2 are skipped entirely for this event, so a
        // plain IAdListener in the chain never hears about extra rewards.
        if (null != primaryListener && primaryListener instanceof IAdListener2) {
            ((IAdListener2) primaryListener).onAdExtraReward(adExtraRewardBean);
        }
        if (null != listeners) {
            for (IAdListener listener : listeners) {
                // The same type test applies to each list entry, so a mixed list [plain, v2]
                // delivers the reward only to the second.
                if (null != listener && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdExtraReward(adExtraRewardBean);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955793L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
