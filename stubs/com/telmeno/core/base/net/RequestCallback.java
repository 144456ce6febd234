// Stands in for the ad SDK's (com.telmeno.core, not served) request callback: the parsed answer or the failure message.
package com.telmeno.core.base.net;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
