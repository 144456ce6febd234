/*
 * Lets script code call methods on a bound Java object by name, using reflection. The target
 * method must be declared on that object's own class and must take either a JSONObject or a
 * JSONObject plus a CompletionHandler. bindBridge must run before call, and recycle clears both
 * static references, after which call returns an empty string. When a callback name is given, each
 * value the handler reports is URL-encoded, formatted into a script with that name and queued on
 * the GL surface's event queue. The cocos service then evaluates that script.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {
    private static final String TAG = StringDecoder.decode(new byte[]{32,21,49,63,27,82,53,31,58,71},new byte[]{86,122,72,92,121,60});
    /**
     * These statics are shared by every caller of call, so only one bridge target and one surface
     * are live at a time.
     */
    private static Object sCocosBridgeObj;
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object obj, GLSurfaceView cocos2dxGLSurfaceView){
        sCocosBridgeObj = obj;
        sCocos2dxGLSurfaceView = cocos2dxGLSurfaceView;
    }

    /**
     * Returns an empty string when nothing is bound, the type is empty, the method is not found,
     * arg does not parse as JSON or the invoked method throws; otherwise it returns the method's
     * result as text.
     */
    public static String call(String cocosType, String arg, String callback){
        if (sCocosBridgeObj != null && !TextUtils.isEmpty(cocosType)){
            // getDeclaredMethod sees only methods declared on this exact class, including private
            // ones, but not inherited ones.
            Class cls = sCocosBridgeObj.getClass();
            try{
                Method method;
                boolean hasCallback =  false;
                if (!TextUtils.isEmpty(callback))hasCallback = true;
                JSONObject jsonObject = new JSONObject(arg);
                if (hasCallback){
                    // If no JSONObject+CompletionHandler overload exists, it falls back to the
                    // JSONObject-only form and clears hasCallback so the later invoke passes the
                    // matching argument count.
                    try {
                        method = cls.getDeclaredMethod(cocosType,JSONObject.class,CompletionHandler.class);
                    }catch (Exception e){
                        e.printStackTrace();
                        method = cls.getDeclaredMethod(cocosType,JSONObject.class);
                        hasCallback = false;
                    }
                }else {
                    method = cls.getDeclaredMethod(cocosType,JSONObject.class);
                }
                // Needed so private bridge methods can be invoked.
                method.setAccessible(true);
                Object result;
                if (hasCallback){
                    final String finalCallback = callback;
                    result = method.invoke(sCocosBridgeObj,jsonObject,new CompletionHandler() {
                        @Override
                        public void complete(String retValue) {
                            dispatchResult(retValue,true);
                        }

                        @Override
                        public void complete() {
                            dispatchResult("",true);
                        }

                        @Override
                        public void setProgressData(String value) {
                            dispatchResult(value,false);
                        }

                        // The value-less complete, complete with a value and progress updates all
                        // arrive here; a null value is first turned into an empty string.
                        private void dispatchResult(String value,boolean isComplete){
                            try {
                                if (value==null)value = "";
                                // The value is URL-encoded and then one decoded pattern is
                                // replaced; if encoding throws, the unencoded value is used.
                                value = URLEncoder.encode(value,StringDecoder.decode(new byte[]{39,92,71,66,12},new byte[]{121,47,36,35,89,4,37,33}))
                                        .replaceAll(StringDecoder.decode(new byte[]{99},new byte[]{33,39,89,39,48,124,34,61}),StringDecoder.decode(new byte[]{126,33,34},new byte[]{22,75,75,22,14,127,89,29}));
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                            // the result goes to the game even when it could not be encoded
                            String script = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), finalCallback, value);
                            if (sCocos2dxGLSurfaceView != null){
                                // The script is run on the GL thread's queue; if no surface is
                                // bound, the result is dropped.
                                sCocos2dxGLSurfaceView.queueEvent(() -> runScript(script));
                            }
                        }

                        private static void runScript(String script){
                            ServiceRouter.getInstance().getCocosService().evalString(script);
                        }
                    });
                }else{
                    result = method.invoke(sCocosBridgeObj,jsonObject);
                }

                // A void or null return becomes an empty string so toString cannot fail.
                if (result==null)result = "";
                return result.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
         }
        return "";
    }

    /**
     * After this, call returns an empty string until bindBridge runs again.
     */
    public static void recycle(){
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }

}
