/*
 * Helpers that accept null and show a view, hide it with GONE, or detach it; setVisibility is
 * called only when the state would actually change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewVisibility {
    /**
     * 设置为显示
     */
    public static void makeVisible(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置为 gone
     */
    public static void makeGone(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 从父布局中移除
     */
    public static void removeFromParent(View view) {
        // The parent is cast to ViewGroup before removal, and a view with no parent is left alone.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
