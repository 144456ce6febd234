package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Where a {@link ViewHolder}'s view is inflated: its context and the parent it will be added to.
 */
public interface ViewHost {
    Context getContext();

    ViewGroup getParent();
}
