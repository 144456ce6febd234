/*
 * Resizes an activity's content view so that it fits the visible part of the window. The
 * constructor takes the first child of the android.R.id.content frame, registers a global layout
 * listener on it and keeps its FrameLayout.LayoutParams. On each layout pass, resizeForKeyboard
 * compares the window's visible height with the frame's measured height and edits those params'
 * height in place. release unregisters the listener, after which the height is no longer updated.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

public class KeyboardLayoutFixer {
    private final FrameLayout contentFrame;
    /**
     * Visible height last acted on; it starts at 0, so the first layout pass always sets a height.
     */
    private int lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentChild;

    /**
     * Expects the content frame to already hold a child, because getChildAt(0) is used without a
     * check, and expects that child's params to be FrameLayout.LayoutParams.
     */
    public KeyboardLayoutFixer(Activity activity) {
        this.contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentChild = this.contentFrame.getChildAt(0);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long currentTimeMillis = System.currentTimeMillis();
                resizeForKeyboard();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640955949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        this.contentChild.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentChild.getLayoutParams();
    }

    private void resizeForKeyboard() {
        long currentTimeMillis = System.currentTimeMillis();
        int visibleFrameHeight = visibleFrameHeight();
        // Skipping unchanged heights means the layout pass triggered by the requestLayout below
        // does not resize again.
        if (visibleFrameHeight != this.lastVisibleHeight) {
            int measuredHeight = this.contentFrame.getMeasuredHeight();
            int i = measuredHeight - visibleFrameHeight;
            // A covered part larger than a quarter of the frame is treated as a keyboard. With
            // measured 2000 and visible 1200, 800 is covered, which exceeds 500, so the child gets
            // 1200 plus the status bar height on API 19 and up. With visible 1900, only 100 is
            // covered, so the full 2000 is restored.
            if (i > measuredHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentLayoutParams.height = (measuredHeight - i) + StatusBarUtils2.getStatusBarHeight(this.contentFrame.getResources());
                } else {
                    this.contentLayoutParams.height = measuredHeight - i;
                }
            } else {
                this.contentLayoutParams.height = measuredHeight;
            }
            this.contentChild.requestLayout();
            this.lastVisibleHeight = visibleFrameHeight;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private int visibleFrameHeight() {
        long currentTimeMillis = System.currentTimeMillis();
        Rect rect = new Rect();
        this.contentChild.getWindowVisibleDisplayFrame(rect);
        // Height of the display frame reported as visible for the child's window.
        int i = rect.bottom - rect.top;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    /**
     * Clears the listener field so a second call does nothing.
     */
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.layoutListener != null && this.contentChild != null) {
            this.contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.layoutListener = null;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
