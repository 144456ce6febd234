/*
 * Runs a five-second CountDownTimer that calls the callback every 500 ms. The timer starts as soon
 * as startTicking builds the instance, and cancel stops it.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class TickTimer {

    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    /**
     * 构造一个 TickTimer 实例。
     *
     * @param callback 用于设置进度的回调。
     */
    private TickTimer(TickCallback callback) {
        // 创建一个新的倒计时器。
        this.timer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 设置进度。
                callback.accept(0);
            }

            @Override
            public void onFinish() {
                // 什么也不做。
            }
        };

        // 开始倒计时。
        timer.start();
    }

    /**
     * 开始倒计时。
     *
     * @param callback 用于设置进度的回调。
     * @return 一个新的 TickTimer 实例。
     */
    public static TickTimer startTicking(TickCallback callback) {
        // Each call creates and starts its own timer, so keep the returned instance if you need to
        // cancel it.
        return new TickTimer(callback);
    }

    /**
     * 取消倒计时。
     */
    public void cancel() {
        // 如果计时器为空，则什么也不做。
        if (timer == null) {
            return;
        }

        // 取消倒计时。
        timer.cancel();
    }
}
