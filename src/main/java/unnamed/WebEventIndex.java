package unnamed;

import com.syvetor.business.push.PushStringQueue;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscriber index for the event handlers of the web view screens.
 */
public class WebEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        SubscriberMethod[] methodArrays2 = new SubscriberMethod[1];
        methodArrays2[0] = new SubscriberMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        register(new IndexedSubscriberInfo(CommonWebViewActivity.class, true, methodArrays2));
        SubscriberMethod[] methodArrays3 = new SubscriberMethod[2];
        methodArrays3[0] = new SubscriberMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        methodArrays3[1] = new SubscriberMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), PushStringQueue.class, ThreadMode.MAIN);
        register(new IndexedSubscriberInfo(CommonWebViewFragment.class, true, methodArrays3));
    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
