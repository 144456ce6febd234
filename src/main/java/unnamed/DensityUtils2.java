/*
 * Converts between dp and pixels using the system display density, which is read once when the
 * class loads and shared by both conversion methods.
 */
package unnamed;

import android.content.res.Resources;

import static com.syvetor.vipgift.StringDecoder.decode;

public class DensityUtils2 {
	
	/**
	 * Stays 1.0 when system resources are unavailable, so both conversions then only round.
	 */
	private static float density = 1.0f;
	
	static {
		Resources resources = Resources.getSystem();
		if (resources != null) {
			density = resources.getDisplayMetrics().density;
		}
	}

	public static int dpToPx(float dp) {
		long beginTime = System.currentTimeMillis();
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		int result = (int) (dp * density + 0.5f);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}
	
	public static int pxToDp(float px) {
		long beginTime = System.currentTimeMillis();
		int result = (int) (px / density + 0.5f);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955637l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

}
