/*
 * Routes statistics events through a filter to a cache-and-network reporter, and flushes that
 * reporter when the app's started activities drop to none. A single process-wide instance is
 * created lazily by getInstance and wraps a StatCacheNetController as its delegate. setFilter must
 * run before report, because report consults the filter without a null check. setFilter also
 * registers lifecycle callbacks whose started-activity counter triggers flush. Filtered events are
 * only logged at debug level and never reach the delegate.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

import java.io.PrintStream;

public final class StatReportManager implements StatReporter {
    /**
     * Declared volatile, so a thread that sees it non-null also sees the fields set by the
     * constructor.
     */
    private static volatile StatReportManager instance;
    /**
     * The delegate that receives every unfiltered event and every flush; fixed at construction.
     */
    private final StatReporter cacheNet;
    /**
     * Set by setFilter and null until then.
     */
    private StatFilter filter;

    /**
     * The context is used only by the first successful call; later calls return the existing
     * instance and ignore their argument.
     */
    public static StatReportManager getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatReportManager.class) {
                try {
                    // Second check under the lock: two threads that both saw null before locking
                    // still create only one instance.
                    if (instance == null) {
                        instance = new StatReportManager(context);
                    }
                } catch (Throwable th) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956274L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elapsed);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printStream.println(sb.toString());
                    }
                    // A failing constructor leaves instance null, so the exception is rethrown and
                    // the next call tries again.
                    throw th;
                }
            }
        }
        StatReportManager statReportManager = instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956274L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return statReportManager;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private StatReportManager(Context context) {
        this.cacheNet = new StatCacheNetController(context);
    }

    /**
     * Each call replaces the filter but also registers another callback object with its own
     * counter. Calling it twice therefore makes every move to the background flush twice.
     */
    public void setFilter(StatFilter filter) {
        long currentTimeMillis = System.currentTimeMillis();
        this.filter = filter;
        // The Application comes from the IModuleSceneAdService looked up through ServiceManager.
        // Activity lifecycle callbacks are delivered on the main thread, so the counter below is
        // touched from that one thread.
        ServiceManager.getService(IModuleSceneAdService.class).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities started but not yet stopped since registration. It starts at zero,
            // so activities already started when setFilter ran are not counted, and their stops
            // can push it below zero.
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                // Paired with the decrement in onActivityStopped.
                this.startedCount++;
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                this.startedCount--;
                // Checked after each stop. Moving from activity A to B runs B's start (count 2)
                // before A's stop (count 1), so there is no flush. Leaving the app stops the last
                // activity (count 0) and flushes.
                flushWhenHidden();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Flushes pending statistics once no activity is started any more (app went to background)
            private void flushWhenHidden() {
                long currentTimeMillis = System.currentTimeMillis();
                // Zero and negative counts both flush; a negative value comes from stops of
                // activities that started before registration.
                if (this.startedCount > 0) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640956274L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elapsed);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printStream.println(sb.toString());
                        return;
                    }
                    return;
                }
                // Goes through the outer instance, so the flush reaches the delegate held by the
                // singleton.
                StatReportManager.this.flush();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956274L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956274L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }

    @Override
    public void report(String event, JSONObject payload) {
        long currentTimeMillis = System.currentTimeMillis();
        // When isFiltered returns true, the event is kept from the delegate and only a debug log
        // line naming the event is written.
        if (!this.filter.isFiltered(event, payload)) {
            this.cacheNet.report(event, payload);
        } else {
            AppLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + event + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956274L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }

    @Override
    public void flush() {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the flush to the delegate; it is called directly or by the lifecycle callback
        // when no started activity remains.
        this.cacheNet.flush();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956274L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }
}
