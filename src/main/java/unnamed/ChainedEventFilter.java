/*
 * Passes each filter call straight to the wrapped EventFilter and returns its answer, with a null
 * delegate answering false; the delegate call is bracketed by wall-clock timing.
 */
package unnamed;

import com.telmeno.core.statistics.support.EventFilter;

import org.json.JSONObject;

class ChainedEventFilter implements EventFilter {
    private final EventFilter delegate;

    ChainedEventFilter(EventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean filter(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();

        // The && short-circuits, so with no delegate nothing is called and the result is false.
        boolean result = delegate != null && delegate.filter(eventName, params);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956281L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
