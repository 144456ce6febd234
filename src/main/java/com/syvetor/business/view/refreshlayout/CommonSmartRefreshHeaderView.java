/*
 * Pull-to-refresh header that ties a Lottie animation to the drag distance and starts free
 * playback once the pull passes full height; it also shows a status line for some refresh states.
 * The refresh layout drives it through onMoving while the user drags, onStateChanged at each state
 * step and onFinish when the refresh ends. The three share the animationPlaying flag, so playback
 * starts only once per crossing of full height. The animation is reloaded every time it is
 * stopped.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {
    private LottieAnimationView animationView;
    private TextView statusText;
    /**
     * True while the animation plays freely after the pull reached full height, and false while
     * its frame follows the drag; onMoving below full height and onFinish both reset it.
     */
    private boolean animationPlaying = false;
    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Lottie load failures are sent to this listener, which only prints the stack trace, so a
        // bad animation leaves the header without an animation instead of ending the app.
        animationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                onFailure((Throwable) o);
            }

            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // percent compares the pull offset with the header height. At 0.5 the frame shown is
        // halfway through the animation, and at 1 or more the pull has reached full height.
        if (percent < 1) {
            if (animationPlaying) {
                // Stopping free playback also reloads the animation, so the frame that follows the
                // drag starts again from a fresh composition.
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            animationPlaying = false;
            animationView.setProgress(percent);
        } else {
            // Playback starts only on the first move event at or past full height; later events
            // above it leave the running animation alone.
            if (!animationPlaying) {
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            animationPlaying = true;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Clears the text, stops playback and reloads the animation, so the next pull starts with
        // the frame following the drag; the base class result is returned unchanged.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationPlaying = false;
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only these three states set a decoded status text; any other state keeps the last text
        // until onFinish clears it.
        switch (newState) {
            case PullDownToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }
}
