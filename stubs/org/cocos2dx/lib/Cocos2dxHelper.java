// Stand-in for the Cocos engine's Cocos2dxHelper: the game (GL) thread that runs the game's JS.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxHelper {
    private static Handler glHandler;

    private static synchronized Handler gl() {
        if (glHandler == null) {
            HandlerThread thread = new HandlerThread("GLThread");
            thread.start();
            glHandler = new Handler(thread.getLooper());
        }
        return glHandler;
    }

    public static void runOnGLThread(Runnable runnable) {
        gl().post(runnable);
    }

    public static boolean isOnGLThread() {
        return gl().getLooper().getThread() == Thread.currentThread();
    }
}
