/*
 * Implemented by the game screen for the bridge objects. queueOnGameThread runs their code on the
 * game thread, and the two boolean switches toggle back-press handling and the resume and pause
 * callbacks.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

/**
 * 游戏页：桥接对象通过它拿到页面、广告容器，并在游戏线程执行代码
 */
public interface GamePageHost {
    Activity getActivity();

    FeedAdContainerView getAdContainer();

    void queueOnGameThread(Runnable runnable);

    void enableOnBackPressed(boolean takeOverBackPressed);

    void callbackWhenResumAndPause(boolean callbackWhenResumAndPause);
}
