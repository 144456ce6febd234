package unnamed;

import android.view.View;

/**
 * A piece of screen that owns one view.
 */
public interface ViewHolder {
    View getView();

    void release();
}
