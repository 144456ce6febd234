/*
 * Base for game pages that put a Cocos engine view under an ad container and connect the two
 * through a script bridge. onCreateView builds the views, registers the Cocos service with the
 * router and binds the bridge to the engine view. onDestroyView tears the bridge down again.
 * Resume, pause and back presses are forwarded to the game as events through the router's game
 * bridge, gated by two flags that can be switched at run time.
 */
package com.syvetor.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.CocosServiceImpl;
import unnamed.GamePageHost;
import unnamed.ServiceRouter;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements GamePageHost {

    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause = true;

    protected Cocos2dxGLSurfaceView gameView;
    protected FeedAdContainerView adContainer;
    protected CocosInterfaceImpl gameBridge;

    // 游戏页：引擎视图上叠加广告容器，并把本页的 JS 桥绑定到引擎
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        gameView = new Cocos2dxGLSurfaceView(inflater.getContext());
        adContainer = new FeedAdContainerView(inflater.getContext());
        // Added second, so the ad container is drawn above the engine view.
        root.addView(gameView);
        root.addView(adContainer);
        // Runs on every view creation, before the bridge is bound to the new engine view.
        ServiceRouter.getInstance().setProgramProvider(ICocosService.class, new CocosServiceImpl());
        gameBridge = new CocosInterfaceImpl(this);
        CocosBridgeHandle.bindBridge(gameBridge, gameView);
        return root;
    }

    @Override
    public void onDestroyView() {
        // After super, the bridge is destroyed and the handle recycled, which pairs with
        // bindBridge in onCreateView.
        super.onDestroyView();
        gameBridge.destroy();
        CocosBridgeHandle.recycle();
    }

    @Override
    public FeedAdContainerView getAdContainer() {
        return adContainer;
    }

    @Override
    public void queueOnGameThread(Runnable runnable) {
        // Runs the task on the engine's GL render thread rather than the caller's.
        gameView.queueEvent(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) post(() -> ServiceRouter.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) post(() -> ServiceRouter.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true stops the default back handling; the game receives an event instead.
        if (takeOverBackPressed){
            post(() -> ServiceRouter.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean takeOverBackPressed) {
        this.takeOverBackPressed = takeOverBackPressed;
    }

    @Override
    public void callbackWhenResumAndPause(boolean callbackWhenResumAndPause) {
        this.callbackWhenResumAndPause = callbackWhenResumAndPause;
    }
}
