// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout holding
// a header, a content view and a footer. Pulling the content down (when it cannot scroll up) past the
// header's height and letting go starts a refresh; pulling up (when load-more is on) starts a load-more;
// a TwoLevelHeader pulled past its floor rate opens the second floor. Listeners and the header/footer are
// told of every move and state change.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected RefreshHeader refreshHeader;
    protected RefreshFooter refreshFooter;
    protected View refreshContent;
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore = false;
    protected RefreshState state = RefreshState.None;
    protected OnRefreshListener refreshListener;
    protected OnLoadMoreListener loadMoreListener;
    protected OnMultiPurposeListener multiPurposeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
            } else if (refreshContent == null) {
                refreshContent = child;
            }
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (refreshContent != null) {
            removeView(refreshContent);
        }
        refreshContent = content;
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Setting a listener does not turn load-more on in this stub, while the library enables
        // load-more when a listener is set unless load-more was set by hand.
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = refreshHeader == null ? 0 : refreshHeader.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            handler.postDelayed(this::reset, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = refreshFooter == null ? 0 : refreshFooter.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            handler.postDelayed(this::reset, delay);
        }
        return this;
    }

    /** Closes an open second floor. */
    public void finishTwoLevel() {
        if (state == RefreshState.TwoLevel || state == RefreshState.TwoLevelReleased) {
            setState(RefreshState.TwoLevelFinish);
            reset();
        }
    }

    private void reset() {
        moveSpinner(0, false);
        if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish || state == RefreshState.TwoLevelFinish) {
            setState(RefreshState.None);
        }
    }

    protected void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (refreshHeader != null) {
            refreshHeader.onReleased(this, headerHeight(), headerHeight() * 5 / 2);
        }
        moveSpinner(headerHeight(), false);
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            // onRefresh comes at once here; the library calls it once the header's open animation
            // ends, and with no refresh or multi-purpose listener it finishes the refresh by
            // itself.
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        moveSpinner(-footerHeight(), false);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private int headerHeight() {
        int h = refreshHeader == null ? 0 : refreshHeader.getView().getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = refreshFooter == null ? 0 : refreshFooter.getView().getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private float twoLevelRate() {
        if (refreshHeader instanceof TwoLevelHeader && ((TwoLevelHeader) refreshHeader).isTwoLevelEnabled()) {
            return ((TwoLevelHeader) refreshHeader).getFloorRate();
        }
        return Float.MAX_VALUE;
    }

    /**
     * Every move sets the translations at once with no animation, whereas the library animates the
     * spinner on release, finish and auto refresh.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (offset >= 0) {
            int h = headerHeight();
            float percent = offset / (float) h;
            if (refreshHeader != null) {
                refreshHeader.onMoving(isDragging, percent, offset, h, h * 5 / 2);
                refreshHeader.getView().setTranslationY(offset - h);
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderMoving(refreshHeader, isDragging, percent, offset, h, h * 5 / 2);
                }
            }
            if (isDragging) {
                setState(percent >= twoLevelRate() ? RefreshState.ReleaseToTwoLevel
                        : percent >= 1 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        } else {
            int h = footerHeight();
            float percent = -offset / (float) h;
            if (refreshFooter != null) {
                refreshFooter.onMoving(isDragging, percent, -offset, h, h * 5 / 2);
            }
            if (isDragging) {
                setState(percent >= 1 ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (refreshContent != null) {
            refreshContent.setTranslationY(offset);
        }
    }

    private void release() {
        switch (state) {
            case ReleaseToRefresh:
                startRefresh();
                break;
            case ReleaseToTwoLevel:
                setState(RefreshState.TwoLevelReleased);
                moveSpinner(Math.max(getHeight(), headerHeight()), false);
                setState(RefreshState.TwoLevel);
                break;
            case ReleaseToLoad:
                startLoadMore();
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                moveSpinner(0, false);
                setState(RefreshState.None);
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                moveSpinner(0, false);
                setState(RefreshState.None);
                break;
            default:
                break;
        }
    }

    private boolean canStartDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        if (dy > touchSlop) {
            return enableRefresh && (refreshContent == null || !refreshContent.canScrollVertically(-1));
        }
        if (dy < -touchSlop) {
            return enableLoadMore && (refreshContent == null || !refreshContent.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && canStartDrag(ev.getY() - downY)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && canStartDrag(dy)) {
                    dragging = true;
                }
                if (dragging) {
                    // Drag here is a plain half of the finger's travel with no limit; the library
                    // slows the drag past the header height so it stays under the max drag height,
                    // passed here as h * 5 / 2.
                    moveSpinner((int) (dy * 0.5f), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
