package com.syvetor.vipgift;

/**
 * The outcome of the launch's device activation.
 */
public interface ActivateCallback {

    void onSuccess();

    void onFail();
}
