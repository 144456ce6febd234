/*
 * An ad listener that can also be handed one result object.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * 广告监听器，另带一个结果回调
 */
public interface ResultListener extends IAdListener {

    void onResult(Object result);
}
