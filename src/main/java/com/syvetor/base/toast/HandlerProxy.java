package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps a Toast's handler: passes each message on, and swallows the BadTokenException that Android 7.1 throws when
 * a toast's window is gone before it shows.
 */
public class HandlerProxy extends Handler {
    private final Handler target;

    public HandlerProxy(Handler target) {
        super(target.getLooper());
        this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
