/*
 * Keeps views by string key through weak references, so an entry does not keep its view from being
 * garbage-collected, and once the view is collected getView returns null for that key. After clear
 * has run on a non-empty cache the map is gone for good: later puts are ignored and gets return
 * null. The map is a plain HashMap with no locking.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewCache {
    /**
     * Set to null by clear, which is why each method checks it first.
     */
    private Map<String, WeakReference<? extends View>> views = new HashMap<String, WeakReference<? extends android.view.View>>();

    public <T extends View> void putView(String key, T view) {
        long startTime = System.currentTimeMillis();
        try {
            // clear之后views为null
            if (views == null) {
                return;
            }

            WeakReference<T> contains = (WeakReference<T>) views.get(key);
            // A new reference is made only when the key is unset, its view was collected, or a
            // different view is given; putting the same view again keeps the existing reference,
            // and a null view stores a reference that yields null.
            if (contains == null || contains.get() == null || contains.get() != view) {
                WeakReference<T> reference = new WeakReference<T>(view);
                views.put(key, reference);
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955766L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    public View getView(String key) {
        long startTime = System.currentTimeMillis();
        try {
            if (views == null) {
                return null;
            }
            WeakReference<? extends View> reference = views.get(key);

            if (reference != null) {
                // Null when the view has already been collected, the same as for a missing key.
                return reference.get();
            }
            return null;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955766L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }


    public void clear() {
        long startTime = System.currentTimeMillis();
        try {
            // An empty cache is left as it is and stays usable; only a non-empty one is torn down.
            if (views == null || views.isEmpty()) {
                return;
            }
            for (Map.Entry<String, WeakReference<? extends android.view.View>> entry : views.entrySet()) {
                WeakReference<? extends android.view.View> value = entry.getValue();
                if (value != null) {
                    value.clear();
                }
            }
            views.clear();
            // From here on the cache cannot be reused: putView does nothing and getView returns
            // null.
            views = null;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955766L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }
}
