/*
 * Success delivers the PositionConfigBean; failure delivers an int code and a message.
 */
package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置加载的回调
 */
public interface PositionLoadListener {

    void onConfigLoaded(PositionConfigBean positionConfigBean);

    void onLoadFailed(int code, String msg);
}
