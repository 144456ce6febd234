// Stand-in for the ad SDK's error callback (com.telmeno.core.support.functions.common).
package com.telmeno.core.support.functions.common;

public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
