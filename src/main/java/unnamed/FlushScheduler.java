/*
 * A single callback that asks for one report to be scheduled; source is an int passed through as
 * given.
 */
package unnamed;

/**
 * 有待上传的打点时安排一次上报
 */
public interface FlushScheduler {

    void schedule(int source);
}
