/*
 * A static facade with no state: each method hands status-bar or navigation-bar work to
 * StatusBarUtils2, except that the navigation bar height comes from DisplayUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.syvetor.base.utils.DisplayUtils;

public class StatusBarUtils {

    /**
     * 初始化状态栏，透明状态栏。
     */
    public static void initStatusBar(Activity activity) {
        // Only makes the bar translucent; the icon colour is set separately, through
        // initStatusBarWithIconMode or setStatusBarColors.
        StatusBarUtils2.makeStatusBarTranslucent(activity);
    }

    /**
     * 设置状态栏文字图标颜色
     *
     * @param darkIcon true 为深色，否则为浅色
     */
    public static void initStatusBarWithIconMode(Activity activity, boolean darkIcon) {
        // darkIcon is negated before it is passed on, so true becomes false for setLightStatusBar.
        StatusBarUtils2.setLightStatusBar(activity, !darkIcon);
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Resources resources) {
        return StatusBarUtils2.getStatusBarHeight(resources);
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Resources resources) {
        return DisplayUtils.getNavigationBarHeight();
    }

    /**
     * 设置状态栏图标和字体的颜色+状态栏背景颜色
     *
     * @param darkIcon true 为深色，否则为浅色
     */
    public static void setStatusBarColors(Activity activity, boolean darkIcon, int statusBarAlpha, int color) {
        // Unlike initStatusBarWithIconMode, this passes darkIcon on unchanged, together with the
        // alpha and background colour.
        StatusBarUtils2.applyStatusBarStyle(activity, darkIcon, statusBarAlpha, color);
    }

    /**
     * 重置状态栏。
     */
    public static void resetStatusBar(Activity activity) {
        StatusBarUtils2.setLightStatusBarIcons(activity);
    }

    /**
     * 为视图适配状态栏高度
     */
    public static void applyStatusBarPadding(Context context, View parentView) {
        // The adjustment of parentView is left to StatusBarUtils2, which receives the context
        // along with the view.
        StatusBarUtils2.setViewHeightToStatusBar(context, parentView);
    }

    /**
     * 设置窗口全屏标志。
     */
    public static void setWindowStatusBar(Window window) {
        StatusBarUtils2.setFullScreenFlag(window);
    }

}
