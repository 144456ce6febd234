package unnamed;

import com.android.volley.Request;
import com.syvetor.business.net.RequestQueues;
import com.syvetor.business.utils.AppDialogHelper;

/**
 * Puts a request on the app's default request queue.
 */
public final class RequestQueueManager {
    private RequestQueueManager() {
    }

    public static <T> Request<T> add(Request<T> request) {
        return RequestQueues.getDefaultQueue(AppDialogHelper.getApplication()).add(request);
    }
}
