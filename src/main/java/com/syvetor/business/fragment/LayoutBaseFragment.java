/*
 * Base fragment with a main-looper Handler, so post() runs work on the UI thread from any thread,
 * and a back-press hook for subclasses.
 */
package com.syvetor.business.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * 页面 Fragment 的基类：主线程 post，返回键默认不拦截
 */
public abstract class LayoutBaseFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** 返回 true 表示已处理返回键 */
    public boolean onBackPressed() {
        // The default false leaves the back press unhandled.
        return false;
    }
}
