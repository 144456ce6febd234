/*
 * Lazy process-wide singleton that hands out one AlarmScheduler per name, building it on first
 * request and reusing it after. Reuse means each name gets a single registered receiver, and every
 * scheduler is built on the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class SchedulerRegistry {
    private static final String KEY_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static SchedulerRegistry instance;
    public static SchedulerRegistry getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if(instance == null) {
            instance = new SchedulerRegistry(context);
        }
        SchedulerRegistry result = instance;
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1679640956012L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private HashMap<String, AlarmScheduler> schedulers = new HashMap<String, AlarmScheduler>();
    private Context appContext;

    /**
     * Prefers the application context so schedulers do not keep the passed-in context alive; if
     * that returns null, the given context is kept.
     */
    private SchedulerRegistry(Context context) {
        Context ctx = context.getApplicationContext();
        appContext = ctx != null ? ctx : context;
    }

    public AlarmScheduler getScheduler(String name) {
        long startTime = System.currentTimeMillis();
        if(name == null) { // hidden names are all "" now: an empty name is a name too
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1679640956012L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // Lookup and insertion share one lock, so two threads asking for a new name cannot both
        // build a scheduler and register two receivers.
        synchronized (schedulers) {
            AlarmScheduler scheduler = schedulers.get(name);

            if(scheduler == null) {
                // Prefixing the package name ties the action to this app, and distinct names give
                // distinct actions.
                scheduler = new AlarmScheduler(appContext, appContext.getPackageName() + KEY_SEPARATOR + name);
                schedulers.put(name, scheduler);
            }
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1679640956012L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return scheduler;
        }
    }
}
