package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Cocos 游戏引擎的Service
 */
public interface ICocosService extends IProvider {

    /**
     * 在游戏线程执行一段js
     */
    void evalString(String script);

    /**
     * 通知游戏一个事件
     */
    void sendEvent(String event);
}
