/*
 * Holds the game page a JS bridge serves. After destroy() drops the page, getActivity returns
 * null, so subclasses must expect null.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import unnamed.GamePageHost;

/**
 * 游戏页 JS 桥的基类：持有所在的游戏页
 */
public abstract class CocosBridgeBase {
    protected GamePageHost mGamePage;

    public CocosBridgeBase(GamePageHost gamePage) {
        mGamePage = gamePage;
    }

    public Activity getActivity() {
        return mGamePage == null ? null : mGamePage.getActivity();
    }

    public void destroy() {
        mGamePage = null;
    }
}
