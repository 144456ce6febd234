// Stand-in for the Cocos engine's JS <-> Java bridge. evalString runs a script in the game's JS engine: here the
// engine keeps each script it was given (on the game thread only, as the engine demands) for the game side to read.
// callStaticMethod is the game JS's jsb.reflection.callStaticMethod: it calls a static Java method on the game thread.
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        if (!Cocos2dxHelper.isOnGLThread()) {
            throw new IllegalStateException("evalString must run on the GL thread");
        }
        synchronized (scripts) {
            scripts.add(script);
        }
        return 1;
    }

    /** The scripts the engine has run, oldest first. */
    public static List<String> getEvaluatedScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }

    public static Object callStaticMethod(String className, String methodName, Object... args) throws Exception {
        Method target = null;
        for (Method m : Class.forName(className.replace('/', '.')).getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterCount() == args.length) target = m;
        }
        if (target == null) throw new NoSuchMethodException(className + "." + methodName);
        Method method = target;
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(() -> {
            try {
                result[0] = method.invoke(null, args);
            } catch (Exception e) {
                error[0] = e;
            }
            done.countDown();
        });
        done.await();
        if (error[0] != null) throw error[0];
        return result[0];
    }
}
