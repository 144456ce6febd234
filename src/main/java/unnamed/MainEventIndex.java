/*
 * Gives EventBus a prebuilt description of MainActivity's handlers, filled once in the static
 * initializer so lookups need no scan of the class. Four handlers, for AdShowEvent, AdCloseEvent,
 * MainResumeEvent and RewardStateEvent, are all delivered on the main thread.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscriber index for the event handlers of MainActivity.
 */
public class MainEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        SubscriberMethodInfo[] methodArrays1 = new SubscriberMethodInfo[4];
        // Each decoded name must match a MainActivity method taking the listed event type, since
        // EventBus resolves handlers by name and parameter type.
        methodArrays1[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AdShowEvent.class, ThreadMode.MAIN);
        methodArrays1[1] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCloseEvent.class, ThreadMode.MAIN);
        methodArrays1[2] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainResumeEvent.class, ThreadMode.MAIN);
        methodArrays1[3] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), RewardStateEvent.class, ThreadMode.MAIN);
        // The true flag makes EventBus also check MainActivity's superclasses for subscriber
        // methods.
        register(new SimpleSubscriberInfo(MainActivity.class, true, methodArrays1));
    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not in the map yields null, and EventBus then falls back to its own lookup for
        // that class.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
