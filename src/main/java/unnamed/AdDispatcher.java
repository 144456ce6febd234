/*
 * Hands an ad loader's result, or a request without a loader, to the reporters.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 把广告加载结果和定时请求分发给各个上报者
 */
public interface AdDispatcher {

    void dispatchLoad(AdLoader loader);

    void dispatchRequest();
}
