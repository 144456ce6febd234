/*
 * Implements StateStore as a process-wide singleton that keeps its state in two places. The
 * enabled flag lives only in an in-memory map. The timestamp, the value string and two item sets
 * are read from and written to SharedPrefs files opened against the application context. Every key
 * is produced by a StringDecoder.decode call at the point of use, and every write goes through
 * commitAsync.
 */
package unnamed;

import com.syvetor.base.utils.ServerTimeManager;
import com.syvetor.base.utils.date.DateFormatUtils;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultStateStore implements StateStore {
    /**
     * Holds only the enabled flag and is never persisted, so a new process starts from the
     * default.
     */
    private Map<String, Boolean> cache = new HashMap<>();

    private DefaultStateStore() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without explicit locking.
     */
    private static class InstanceHolder {
        private static final DefaultStateStore INSTANCE = new DefaultStateStore();
    }

    public static DefaultStateStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Falls back to defaultValue both when the key is absent and when it maps to null, so the
     * return statement never unboxes a null.
     */
    private boolean getBooleanOr(String key, boolean defaultValue) {
        if (!cache.containsKey(key)) {
            return defaultValue;
        }
        if (cache.get(key) == null) {
            return defaultValue;
        }
        return cache.get(key);
    }

    @Override
    public void setEnabled(boolean enabled) {
        cache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public boolean isEnabled() {
        // Reports true until setEnabled(false) has been called in the current process.
        return getBooleanOr(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public void saveTimestamp() {
        // Stores the server time rather than the device clock, formatted with
        // DateStyle.YYYY_MM_DD_HH_MM_SS.
        SharedPrefs editor = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        editor.putString(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                DateFormatUtils.format(
                        new Date(ServerTimeManager.getInstance().getServerTime()),
                        DateStyle.YYYY_MM_DD_HH_MM_SS
                )
        );
        editor.commitAsync();
    }

    @Override
    public int countNewItems(Set<String> items) {
        Set<String> storedItems = SharedPrefs
                .openTertiaryPrefs(AppDialogHelper.getApplication())
                .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        // Mutates the caller's set by removing the stored entries, so only new ones remain. For
        // example, items {a,b,c} with stored {b} leaves {a,c} and returns 2. A null set returns 0.
        if (items != null) {
            items.removeAll(storedItems);
            return items.size();
        }
        return 0;
    }

    @Override
    public void saveItems(Set<String> items) {
        if (items == null) {
            return;
        }
        // Replaces the whole stored set with items instead of merging them.
        SharedPrefs editor = SharedPrefs
                .openTertiaryPrefs(AppDialogHelper.getApplication());
        editor.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
        editor.commitAsync();
    }

    @Override
    public String getValue() {
        // Returns an empty string when nothing has been saved.
        return SharedPrefs
                .openSecondaryPrefs(AppDialogHelper.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public void addItem(String item) {
        SharedPrefs editor = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // Reads the current set, adds item and writes the whole set back; a duplicate item leaves
        // the set unchanged.
        Set<String> items = editor.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        items.add(item);
        editor.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
        editor.commitAsync();
    }

    @Override
    public boolean containsItem(String item) {
        // Returns false when no set has been stored, because the default is an empty set.
        return SharedPrefs
                .openSecondaryPrefs(AppDialogHelper.getApplication())
                .getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>())
                .contains(item);
    }
}
