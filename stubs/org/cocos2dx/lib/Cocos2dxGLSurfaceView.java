// Stand-in for the Cocos engine's Cocos2dxGLSurfaceView: the game's view; queueEvent runs work on the game thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        Cocos2dxHelper.runOnGLThread(r);
    }
}
