/*
 * Stores an on/off switch as a boolean in the tertiary shared preferences, through a single lazily
 * created instance. Both methods reopen the preferences from the application on every call, so no
 * value is held in memory.
 */
package unnamed;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class SettingsStore implements SwitchStore {

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance() call.
     */
    private static class SettingsStoreHolder {
        private static final SettingsStore instance = new SettingsStore();
    }

    /**
     * 获取单例对象
     */
    public static SettingsStore getInstance() {
        return SettingsStoreHolder.instance;
    }

    @Override
    public boolean isEnabled() {
        // A missing key reads as false.
        return SharedPrefs.openTertiaryPrefs(AppDialogHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        SharedPrefs p = SharedPrefs.openTertiaryPrefs(AppDialogHelper.getApplication());
        p.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        // Returns whatever commit2 reports for the write.
        return p.commit2();
    }
}
