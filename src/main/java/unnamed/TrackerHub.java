/*
 * Fans ad events out to a fixed list of six listeners. dispatchLoad sends a loaded ad to each
 * listener's reportEcpm, and dispatchRequest calls each listener's reportWithoutLoader. Each
 * listener call is submitted as its own task to CachedExecutor. The callback handed to a listener
 * forwards whatever it reports, tagged with that listener's source id, to one downstream call.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class TrackerHub implements AdDispatcher {

    /**
     * Filled once in the private constructor and not modified afterwards, so the dispatch loops
     * iterate it without locking.
     */
    private final List<AdListener> trackers = new ArrayList<>();

    /**
     * EcpmRecorder and ShowCountTracker restore persisted state when they are constructed, so
     * building the hub reads storage.
     */
    private TrackerHub() {
        trackers.add(EcpmStatsRecorder.getInstance());
        trackers.add(new EcpmRecorder());
        trackers.add(new PositionTypeReporter());
        trackers.add(new EcpmAdListener());
        trackers.add(new AdCounterListener());
        trackers.add(new ShowCountTracker());
    }

    /**
     * The holder class is initialized only on first access, so the hub and its listeners are built
     * lazily and only once. JVM class initialization guards against concurrent first calls.
     */
    public static TrackerHub getInstance() {
        long start = System.currentTimeMillis();
        try {
            return SingletonHolder.INSTANCE;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void dispatchLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            // A null loader is dropped here, before any task is queued.
            if (loader == null) {
                return;
            }
            for (AdListener tracker : trackers) {
                // Submits one task per listener; the loop fixes only the submission order, not the
                // order in which listeners run or finish.
                CachedExecutor.execute(() -> notifyLoader(tracker, loader));
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The callback calls getSourceId when it reports, so each value is tagged with the id of the
     * listener that produced it.
     */
    private void notifyLoader(AdListener listener, AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            listener.reportEcpm(loader, new AdListener.ReportCallback() {
                @Override
                public void report(String ecpmOrArpu) {
                    long start = System.currentTimeMillis();
                    try {
                        com.telmeno.core.deviceActivate.b.a().a(listener.getSourceId(), ecpmOrArpu);
                    } finally {
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1679640955930L) {
                            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void dispatchRequest() {
        long start = System.currentTimeMillis();
        try {
            // Uses the same per-listener tasks as dispatchLoad, but each listener is called
            // through reportWithoutLoader with no ad data.
            for (AdListener tracker : trackers) {
                CachedExecutor.execute(() -> notifyRequest(tracker));
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void notifyRequest(AdListener listener) {
        long start = System.currentTimeMillis();
        try {
            listener.reportWithoutLoader(new AdListener.ReportCallback() {
                @Override
                public void report(String ecpmOrArpu) {
                    long start = System.currentTimeMillis();
                    try {
                        com.telmeno.core.deviceActivate.b.a().a(listener.getSourceId(), ecpmOrArpu);
                    } finally {
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1679640955930L) {
                            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955931L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static class SingletonHolder {
        private static final TrackerHub INSTANCE = new TrackerHub();
    }
}
