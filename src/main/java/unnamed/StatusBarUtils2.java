/*
 * Controls an activity window's status bar: it makes the bar transparent or translucent, picks its
 * color and icon style for each API level, and sizes views to the bar's height. Height lookups go
 * through getStatusBarHeight, which caches the first positive value in a static field. If no
 * lookup gives a positive size, it uses a 36 dp default converted by DensityUtils2.
 * setLightStatusBar delegates to applyStatusBarStyle, which adds dark-icon mode on Marshmallow and
 * later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import static com.syvetor.vipgift.StringDecoder.decode;

public class StatusBarUtils2 {
	
	/**
	 * Fallback height in dp, used when no resource lookup gives a positive size; at density 2.0 it
	 * becomes 72 px.
	 */
	private static final int DEFAULT_STATUS_BAR_DP = 36;
	
	private static int getDefaultStatusBarHeight() {
		long beginTime = System.currentTimeMillis();
		int result = DensityUtils2.dpToPx(DEFAULT_STATUS_BAR_DP);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}
	
	/**
	 * 透明状态栏 + 显示布局系统Ui区域 <br>
	 * 受 {@link android.view.WindowManager.LayoutParams#FLAG_TRANSLUCENT_STATUS } 和 {@link android.view.View#SYSTEM_UI_FLAG_LAYOUT_STABLE } 影响
	 * 关于Api版本对 {@link android.os.Build.VERSION_CODES#KITKAT}和{@link android.os.Build.VERSION_CODES#LOLLIPOP} 的兼容
	 */
	public static void makeStatusBarTranslucent(Activity activity) {
		long beginTime = System.currentTimeMillis();
		if (activity != null) {
			Window window = activity.getWindow();
			if (window != null) {
				// From Lollipop the translucent flag is cleared, because a color set through
				// setStatusBarColor only shows while the window draws system bar backgrounds
				// without that flag. The layout flags let content extend under the bar.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.TRANSPARENT);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// KitKat has no setStatusBarColor, so the bar is only made translucent.
					window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
			}
		}
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * 设置状态栏的亮暗
	 */
	public static void setLightStatusBar(Activity activity, boolean isLightStatusBar) {
		long beginTime = System.currentTimeMillis();
		if (activity == null) {
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640955637l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return;
		}
		// Passes 0, fully transparent, for Marshmallow and later. Older versions get transparent
		// when light, or black at alpha 0x33 when dark. The dark flag is the inverse of
		// isLightStatusBar.
		applyStatusBarStyle(activity, !isLightStatusBar, 0, (isLightStatusBar) ? Color.TRANSPARENT : 0x33000000);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Cached pixel height shared by all calls and all Resources objects; 0 means not yet found,
	 * and once it is positive it is never recomputed.
	 */
	private static int statusBarHeight = 0;

	public static int getStatusBarHeight(Resources resources) {
		long beginTime = System.currentTimeMillis();
		if (resources == null) {
			int ret = getDefaultStatusBarHeight();
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640955637l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			return ret;
		}
		if (statusBarHeight <= 0) {
			try {
				// Reads a public field from an instance of a class named by decoded text, parses
				// its string form as a dimension resource id and resolves that id. Any failure is
				// printed and leaves the cache at 0 for the next fallback.
				Class<?> c = Class.forName(decode(new byte[]{}, new byte[]{}));
				Object obj = c.newInstance();
				statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(c.getField(decode(new byte[]{}, new byte[]{})).get(obj).toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (statusBarHeight <= 0) {
			// Each fallback runs only if the earlier steps gave no positive size, so the order
			// sets priority: reflection first, then the named resource, then the dp default.
			statusBarHeight = getStatusBarHeightFromResources(resources);
		}

		if (statusBarHeight <= 0) {
			statusBarHeight = getDefaultStatusBarHeight();
		}
		int ret = statusBarHeight;
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return ret;
	}

	private static int getStatusBarHeightFromResources(Resources resources) {
		long beginTime = System.currentTimeMillis();
		int resourceId = resources.getIdentifier(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
		// getIdentifier returns 0 when no resource matches; -1 is then returned and the caller
		// falls through to the default.
		int ret = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return ret;
	}
	
	public static int getStatusBarHeightIfSupported(Resources resources) {
		long beginTime = System.currentTimeMillis();
		// Reports 0 below KitKat, where makeStatusBarTranslucent and applyStatusBarStyle change
		// nothing.
		int ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(resources) : 0;
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return ret;
	}

    public static void applyStatusBarStyle(Activity activity, boolean isDarkStatus, int colorOnL, int colorUnderL) {
		long beginTime = System.currentTimeMillis();
		// The activity and its window must not be null; unlike setLightStatusBar, this method does
		// not check them.
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// This call replaces all earlier system UI flags, including a light status bar flag,
			// which is why setLightStatusBarIcons has to run after it.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		
			// colorOnL is used from Marshmallow, where the light status bar flag exists. Lollipop
			// and Lollipop MR1 get colorUnderL instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.setStatusBarColor(colorOnL);
				if (isDarkStatus) {
					setLightStatusBarIcons(activity);
				}
			} else {
				window.setStatusBarColor(colorUnderL);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Any exception from the tint helper is swallowed, leaving only the translucent flag
            // in effect.
            try {
				StatusBarTintHelper tintHelper = new StatusBarTintHelper(activity);
				tintHelper.setStatusBarTintEnabled(true);
				tintHelper.setStatusBarTintColor(colorUnderL);
			} catch (Exception e) {
				
			}
		}
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
    }

    public static void setLightStatusBarIcons(Activity activity) {
		long beginTime = System.currentTimeMillis();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			int ui = decor.getSystemUiVisibility();
			// ORs the flag into the current visibility so flags set earlier stay in place; below
			// Marshmallow nothing changes.
			decor.setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
	}
    
    /**
     * 把 view 的高度设为状态栏高度
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
		long beginTime = System.currentTimeMillis();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view without layout params, such as one not yet given params, keeps its height;
            // the status bar height is still looked up and cached.
            int statusBarHeight = getStatusBarHeight(context.getResources());
            if (params != null) {
                params.height = statusBarHeight;
                view.setLayoutParams(params);
            }
        }
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
	}

    /**
     * 全面屏：可以让app全面屏空间都可以被使用
     */
	public static void setFullScreenFlag(Window window) {
		long beginTime = System.currentTimeMillis();
		// Below KitKat, FLAG_TRANSLUCENT_STATUS does not exist, so the status bar is hidden
		// outright. From KitKat the bar is kept but made translucent, so content draws beneath it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
	}
}
