/*
 * Holds back SDK page launches while interception is switched on and replays them when it is
 * switched off. interceptRun forwards to the handler stored in AppPrefs, not to this instance, so
 * queuing happens on that shared checker. check queues the Runnable and reports true while
 * mIsIntercept is set. setIsIntercept(false) runs each queued Runnable that is still reachable,
 * then empties the queue.
 */
package com.syvetor.business.scenead;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.syvetor.business.utils.AppPrefs;

import unnamed.RunnableInterceptor;

/**
 * 检测SDK页面是否允许跳转
 */
public class ADSdkPageLaunchChecker implements RunnableInterceptor<Runnable> {

    private boolean mIsIntercept = false; // 是否拦截SDK页面
    private List<WeakReference<Runnable>> mAdSdkPageLauncherCache;

    @Override
    public boolean interceptRun(Runnable runnable) {
        RunnableInterceptor handler = AppPrefs.getInstance().getHandler();
        if(handler != null
                && handler instanceof ADSdkPageLaunchChecker){
            return ((ADSdkPageLaunchChecker)handler).check(runnable);
        }

        return false;
    }

    public void setIsIntercept(boolean isIntercept){
        this.mIsIntercept = isIntercept;
        if(!mIsIntercept){
            run();
        }
    }

    public boolean check(Runnable runnable) {
        if(mIsIntercept){
            add(runnable);
            return true;
        }

        return false;
    }

    private void add(Runnable runnable){
        synchronized (this) {
            if(mAdSdkPageLauncherCache == null){
                mAdSdkPageLauncherCache = new ArrayList<>();
            }
            // Runnables are held weakly, so one that is garbage collected before replay is skipped
            // silently instead of being launched late.
            mAdSdkPageLauncherCache.add(new WeakReference<>(runnable));
        }
    }

    private void run(){
        synchronized (this){
            List<WeakReference<Runnable>> cache = mAdSdkPageLauncherCache;
            if(cache == null){
                return;
            }

            for(WeakReference<Runnable> it : cache){
                if(it != null){
                    if(it.get() != null){
                        it.get().run();
                    }
                }
            }

            cache.clear();
        }
    }
}
