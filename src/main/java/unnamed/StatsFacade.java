/*
 * Static entry points that forward their arguments to the RequestGate singleton, one method per
 * RequestGate call. Apart from that forwarding, they add no logic.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class StatsFacade {

    public static void submitEvents(int maxConnectSize, int maxRequestSize, int duration, List<String> excludeId) {
        long mcsStartTime = System.currentTimeMillis();
        // Arguments are passed through unchanged.
        RequestGate.getInstance().configure(maxConnectSize, maxRequestSize, duration, excludeId);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955789L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public static int queryStatus(String adKey, String requestId, String uuid, boolean isForceRequest, boolean isEmptyAd) {
        long mcsStartTime = System.currentTimeMillis();
        // The int status comes straight from RequestGate.tryAcquire and is returned as is.
        int status = RequestGate.getInstance().tryAcquire(adKey, requestId, uuid, isForceRequest, isEmptyAd);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955789L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return status;
    }

    public static void submitEvent(String adKey, String requestId, String uuid) {
        long mcsStartTime = System.currentTimeMillis();
        // Forwards to RequestGate.markStart with the same ad key, request id and uuid.
        RequestGate.getInstance().markStart(adKey, requestId, uuid);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955789L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public static void submitEventWithCount(String adKey, String requestId, String uuid, int failCount, String desc) {
        long mcsStartTime = System.currentTimeMillis();
        // Forwards the failure count and description to RequestGate.markEnd.
        RequestGate.getInstance().markEnd(adKey, requestId, uuid, failCount, desc);
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955789L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

}
