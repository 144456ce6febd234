/*
 * Prebuilt EventBus index for two web screens. CommonWebViewActivity gets one main-thread handler
 * for AccountEvent, and CommonWebViewFragment gets two, for AccountEvent and PushStringQueue. The
 * map is filled once in the static initializer and only read afterwards.
 */
package unnamed;

import com.syvetor.business.push.PushStringQueue;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Subscriber index for the event handlers of the web view screens.
 */
public class WebEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        SubscriberMethodInfo[] methodArrays2 = new SubscriberMethodInfo[1];
        methodArrays2[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        // register keys the map by subscriber class, so registering the same class twice would
        // keep only the later info.
        register(new SimpleSubscriberInfo(CommonWebViewActivity.class, true, methodArrays2));
        SubscriberMethodInfo[] methodArrays3 = new SubscriberMethodInfo[2];
        // The fragment's array lists its own AccountEvent handler separately from the activity's;
        // the true flag also lets EventBus check each class's superclasses.
        methodArrays3[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        methodArrays3[1] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), PushStringQueue.class, ThreadMode.MAIN);
        register(new SimpleSubscriberInfo(CommonWebViewFragment.class, true, methodArrays3));
    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Unlisted classes get null, which makes EventBus find their handlers itself.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
