/*
 * Process-wide holder that passes a SessionConfig and a pending pair of a String and a CommonBase
 * subclass from the code that sets them to the code that takes them. getInstance creates the
 * single instance lazily. Each take method returns the stored value and clears it, so a value is
 * handed over once. A second take returns null until the matching set runs again.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.CommonBase;

public class SessionHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    private static volatile SessionHolder instance;
    /**
     * Plain field; the set and take methods take no lock.
     */
    private SessionConfig config;
    private Pair<String, Class<? extends CommonBase>> pendingEntry;

    public static SessionHolder getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (SessionHolder.class) {
                try {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    if (instance == null) {
                        instance = new SessionHolder();
                    }
                } catch (Throwable th) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1679640955947L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw th;
                }
            }
        }
        SessionHolder sessionHolder = instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955947L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sessionHolder;
    }

    /**
     * Replaces any config not yet taken, and the old one is dropped.
     */
    public void setConfig(SessionConfig sessionConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        this.config = sessionConfig;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955947L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public SessionConfig takeConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        SessionConfig sessionConfig = this.config;
        this.config = null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955947L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sessionConfig;
    }

    /**
     * Builds a new Pair on every call, null arguments included, replacing any pending pair not yet
     * taken.
     */
    public void setPending(String str, Class<? extends CommonBase> cls) {
        long currentTimeMillis = System.currentTimeMillis();
        this.pendingEntry = new Pair<>(str, cls);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955947L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public Pair<String, Class<? extends CommonBase>> takePending() {
        long currentTimeMillis = System.currentTimeMillis();
        Pair<String, Class<? extends CommonBase>> pair = this.pendingEntry;
        this.pendingEntry = null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955947L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pair;
    }
}
