/*
 * Decides whether an upload event is filtered, using an event list from the scene-ad service and
 * integer fields read from params, and defers to an optional delegate otherwise. Listed events
 * answer true unless they are one of three specially named events, which each need their own
 * condition instead; a null delegate makes every deferred case false.
 */
package unnamed;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.support.EventFilter;

import java.util.List;

import org.json.JSONObject;

/**
 * 过滤上传接口的事件
 */
class UploadEventFilter implements EventFilter {

    private final EventFilter delegate;

    UploadEventFilter(EventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean filter(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();

        boolean result;
        // The list may be null or empty, in which case no event counts as listed.
        List<String> filterUploadEventlist = ServiceManager.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // optInt gives 0 when the key is missing or not a number, so a missing value counts as
        // isPreRcId; params itself must be non-null.
        int rcId = params.optInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isPreRcId = false;
        boolean isFeatureRcId = false;
        boolean isSubRcId = false;

        if (rcId == 0) {
            isPreRcId = true;
        }
        //过滤上传开关
        if(filterUploadEventlist != null && filterUploadEventlist.size() > 0  && filterUploadEventlist.contains(eventName)) {
            isFeatureRcId = true;
        }
        //isFeatureRcId 表示  这些事件是不上报的,
        if(isFeatureRcId) {
            // Checked only for listed events; any value but 200, including a missing key read as
            // 0, sets isSubRcId.
            if(params.optInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) != 200) {
                isSubRcId = true;
            }
        }

        // equals on the decoded constant is false for a null eventName, but eventName.isEmpty()
        // below then throws NullPointerException.
        boolean isFeatureEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isPreEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isSubEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);

        // hidden event names are all "" now, the ad events' as well as these three: an empty name is none of the three
        if (eventName.isEmpty() || !isPreEvent && !isSubEvent && !isFeatureEvent) {
            // Outside the three names, list membership alone returns true.
            if (isFeatureRcId) {
                result = true;
            } else {
                result = delegate != null && delegate.filter(eventName, params);
            }
        } else if ((isPreEvent && isPreRcId) || (isSubEvent && isSubRcId) || (isFeatureEvent && isFeatureRcId)) {
            // For example, the pre-named event with rcId 0 returns true even when unlisted, while
            // the sub-named event needs listing plus a value other than 200.
            result = true;
        } else {
            // A named event whose condition failed, such as the sub-named event listed with value
            // 200, defers to the delegate.
            result = delegate != null && delegate.filter(eventName, params);
        }

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956281L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

}
