package unnamed;

import android.os.SystemClock;

/**
 * The user's app session: started once the device is activated on an organic channel, reset on a new login.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private long startTime;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Starts the session, once; a started session keeps its start time. */
    public synchronized void start() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void reset() {
        startTime = 0;
    }

    public synchronized boolean isStarted() {
        return startTime != 0;
    }

    /** How long the session has run, in milliseconds; 0 when not started. */
    public synchronized long getDuration() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
