/*
 * Runs JavaScript in the Cocos engine and emits game events as script calls.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.cocos.ICocosService;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Cocos 引擎的 Service：在游戏线程执行 js、向游戏发事件
 */
public class CocosServiceImpl implements ICocosService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void evalString(String script) {
        // Script runs on the GL thread: when called there it runs at once; otherwise it is posted
        // there and runs later.
        if (Cocos2dxHelper.isOnGLThread()) {
            Cocos2dxJavascriptJavaBridge.evalString(script);
        } else {
            Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
        }
    }

    @Override
    public void sendEvent(String event) {
        // Quoting turns an event such as start into cc.game.emit("start").
        evalString("cc.game.emit(" + JSONObject.quote(event) + ")");
    }
}
