/*
 * Page hooks for a timer: resume and pause, plus start and stop timing.
 */
package unnamed;

/**
 * 计时器随页面开始、暂停
 */
public interface TimerLifecycle {

    void resume();

    void startTiming();

    void pause();

    void stopTiming();
}
