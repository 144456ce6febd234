// Stand-in for the ad SDK's success callback (com.telmeno.core.support.functions.common).
package com.telmeno.core.support.functions.common;

public interface CallBackListener<T> {
    void onSuccess(T result);
}
