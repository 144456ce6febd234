package com.syvetor.business.fragment;

import com.syvetor.vipgift.StringDecoder;

import unnamed.GamePageHost;
import unnamed.ServiceRouter;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements GamePageHost {

    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause = true;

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
