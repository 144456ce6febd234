/*
 * Thin static wrappers that pass dp-to-px and px-to-dp conversions on to DensityUtils2.
 */
package unnamed;

public class DensityUtils {
    public static int dpToPx(final float dp) {
        return DensityUtils2.dpToPx(dp);
    }

    public static int pxToDp(final float px) {
        return DensityUtils2.pxToDp(px);
    }

}
