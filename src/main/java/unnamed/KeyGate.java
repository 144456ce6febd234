package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 激活码监控
 */
public interface KeyGate {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * @param appName       app应用名称
     * @param adType        广告类型
     * @param tag           广告来源类型
     * @param isVideoPlay   自渲染是否为视频播放
     * @param isVideoRender 是否为视频渲染
     */
    int evaluate(String appName, String adType, String tag, boolean isVideoPlay,
                 boolean isVideoRender);

    void markStarted(String appName, String adType, String tag);

    /**
     * @param msg               信息
     * @param adActiveType      广告激活类型，做出延时前，要判断是否是应延时的激活类型
     * @param adActivityKey     广告激活Key
     */
    void updateKey(String appName, String adType, String msg, int adActiveType, String adActivityKey);
}
