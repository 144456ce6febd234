/*
 * Reads and toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the activity's decor view and leaves the
 * other system UI flags as they were. With a null activity or window, every method does nothing or
 * returns false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏浅色模式 (深色图标) 的开关
 */
public class LightStatusBarUtils {

    public static void enable(Activity activity) {
        setFlag(activity, true);
    }

    public static void disable(Activity activity) {
        setFlag(activity, false);
    }

    public static boolean isEnabled(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    private static void setFlag(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the bit and AND with its complement clears it. Example: flags 0x400 become
        // 0x2400 when light is true and return to 0x400 when it is false.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
