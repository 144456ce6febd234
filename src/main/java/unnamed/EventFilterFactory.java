/*
 * Supplies the event filter used for uploads: an UploadEventFilter built with a null delegate.
 */
package unnamed;

import com.telmeno.core.statistics.support.EventFilter;

public class EventFilterFactory {
    public EventFilter createFilter() {
        long startTime = System.currentTimeMillis();

        // With no delegate, any event the upload rules don't mark answers false.
        UploadEventFilter filter = new UploadEventFilter(null);

        long endTime = System.currentTimeMillis();
        long func_cost_time = endTime - startTime;
        if(func_cost_time > 1679640956281L) {
            System.out.println(func_cost_time + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return filter;
    }
}
