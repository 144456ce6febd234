package unnamed;

/**
 * Decides whether a piece of work the ad SDK is about to run is held back (true) or may run now (false).
 */
public interface RunnableInterceptor<T> {

    boolean interceptRun(T runnable);
}
