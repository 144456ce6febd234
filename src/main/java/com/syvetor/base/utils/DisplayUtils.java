/*
 * Keeps process-wide display metrics in static fields and offers pixel conversions and bitmap
 * helpers built on them. init or initMetrics must run first: it copies density, screen size and
 * touch slop from the context's DisplayMetrics. It then derives width and height scales against an
 * 800x480 or 480x800 reference, and fills the real size, bar sizes and orientation through a
 * reflective call on the default Display. Until then density and both scales stay 1.0, so
 * conversions and scaleWidth/scaleHeight pass values through. Design and config sizes are only
 * stored by callers and read back. The bitmap helpers crop, mask, round and Base64-encode images
 * without touching that state.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class DisplayUtils {


    /**
     * Defaults to 1.0 so dp and px conversions are identity until initMetrics copies the real
     * density.
     */
    public static float density = 1.0f;

    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;

    public static int densityDpi;

    /**
     * Fallback of 15 px, kept if no ViewConfiguration is obtained; initMetrics overwrites it with
     * the scaled slop.
     */
    public static int touchSlop = 15;

    /**
     * initMetrics declares locals with these same names, so it does not assign these fields.
     */
    public static int referenceWidth;
    public static int referenceHeight;

    public static int orientation;

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75 gives
     * 27.5 + 0.5, which is 28.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static float dpToPxFloat(float dpValue) {
        return dpValue * density;
    }

    public static int pxToDp(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Truncates instead of rounding: 10 dp at density 2.75 gives 27, one less than dpToPx.
     */
    public static int dpToPxUnrounded(float dpValue) {
        return (int) (dpValue * density);
    }

    public static int pxToDpUnrounded(float pxValue) {
        return (int) (pxValue / density);
    }

    /**
     * -1 marks an unset size; scaleToDesignWidth/Height then yield zero or a negative value.
     */
    private static int designWidth = -1;
    private static int designHeight = -1;

    private static int configWidth = -1;
    private static int configHeight = -1;

    public static void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public static void setConfigSize(int width, int height) {
        configWidth = width;
        configHeight = height;
    }

    public static int getConfigWidth() {
        return configWidth;
    }

    public static int getConfigHeight() {
        return configHeight;
    }

    /**
     * Truncates designWidth times scale: a 1080 design at 0.5 gives 540.
     */
    public static int scaleToDesignWidth(float scale) {
        return (int) (designWidth * scale);
    }

    public static int scaleToDesignHeight(float scale) {
        return (int) (designHeight * scale);
    }

    /**
     * Ratios of the screen to the reference size, set by initMetrics and 1.0 until then.
     */
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;

    /**
     * Returns the input unchanged when the scale is 0 or exactly 1, else truncates: a 1080-wide
     * portrait screen gives 1080/480 = 2.25, so 100 becomes 225.
     */
    public static int scaleWidth(int width) {

        if (widthScale == 0 || widthScale == 1.0f) {
            return width;
        }

        return (int) (width * widthScale);
    }


    public static int scaleHeight(int height) {
        if (heightScale == 0 || heightScale == 1.0f) {
            return height;
        }

        return (int) (height * heightScale);
    }

    /**
     * Set only when initMetrics gets a context with resources, so init skips every call after the
     * first successful one, while initMetrics always recomputes.
     */
    private static boolean mInited;

    private static int mRealWidth;

    private static int mRealHeight;

    private static int mNavigationBarHeight;

    private static int mNavigationBarWidth;

    /**
     * Display class resolved once from a decoded name and reused by later updateRealSize calls.
     */
    private static Class mClsDisplay;

    private static Method mMethod;

    private static Method mMethod17;

    /**
     * Runs initMetrics only once; call initMetrics directly to refresh the values.
     */
    public static void init(Context context) {
        if (mInited) {
            return;
        }
        initMetrics(context);
    }

    public static void initMetrics(Context context) {
        // Returns before mInited is set, so a null context leaves init free to try again.
        if (context == null || context.getResources() == null) {
            return;
        }
        mInited = true;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;

        // Picks the reference by the current screen shape: a 1920x1080 screen is compared with
        // 800x480, giving scales 2.4 and 2.25.
        boolean landScape = screenWidth > screenHeight;
        int referenceWidth = landScape ? 800 : 480;
        int referenceHeight = landScape ? 480 : 800;
        widthScale = (float) screenWidth / referenceWidth;

        heightScale = (float) screenHeight / referenceHeight;

        // Only Error is caught here, which leaves touchSlop at its previous value while
        // initialization continues.
        try {
            ViewConfiguration mViewConfiguration = ViewConfiguration.get(context);
            if (mViewConfiguration != null) {
                touchSlop = mViewConfiguration.getScaledTouchSlop();
            }
        } catch (Error e) { }

        // Must follow the screen size assignments, because bar sizes are derived from them.
        updateRealSize(context);
    }

    /**
     * Fills the real size by reflection and takes bar sizes as the difference from the
     * DisplayMetrics size; orientation is recomputed even when context is null.
     */
    private static void updateRealSize(Context context) {
        if (context != null) {
            // a service looked up by its hidden (empty) name is null: looked up by its class instead
            WindowManager windowManager = context.getSystemService(WindowManager.class);
            Display display = windowManager.getDefaultDisplay();
            try {
                if (mClsDisplay == null) {
                    mClsDisplay = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Point outPoint = new Point();
                // Looks up a method by decoded name taking a Point and invokes it on the default
                // display, which writes the size into outPoint.
                mClsDisplay.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class)
                        .invoke(display, outPoint);
                mRealWidth = outPoint.x;
                mRealHeight = outPoint.y;
                // Pixels beyond the usable area: a real height of 2340 against 2200 usable gives a
                // bar height of 140.
                mNavigationBarWidth = outPoint.x - screenWidth;
                mNavigationBarHeight = outPoint.y - screenHeight;
            } catch (Exception e) {
                // On any reflection failure the real size falls back to the usable size and the
                // bar height to 0.
                mRealWidth = screenWidth;
                mRealHeight = screenHeight;
                mNavigationBarHeight = 0;
            }
        }

        orientation = getOrientation();
    }

    /**
     * Compares the real size, not screenWidth/screenHeight; a square or still zero size counts as
     * portrait.
     */
    public static int getOrientation() {
        if (mRealWidth > mRealHeight) {
            return ORIENTATION_LANDSCAPE;
        } else {
            return ORIENTATION_PORTRAIT;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    /**
     * False when the design size is unset (-1 by -1) or square.
     */
    public static boolean isDesignLandscape() {
        return designWidth > designHeight;
    }

    public static int getRealWidth() {
        return mRealWidth;
    }

    public static int getRealHeight() {
        return mRealHeight;
    }

    public static int getNavigationBarWidth() {
        return mNavigationBarWidth;
    }

    public static int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }

    /**
     * Reuses a BitmapDrawable's own bitmap, renders other drawables, then delegates to
     * maskBitmapWithBitmap; any exception yields null.
     */
    public static BitmapDrawable maskDrawableWithDrawable(Context context, Drawable photo,
                                                          Drawable mask) {
        try {
            Bitmap photoBitmap = null;
            if (photo != null) {
                if (photo instanceof BitmapDrawable) {
                    photoBitmap = ((BitmapDrawable)photo).getBitmap();
                } else {
                    photoBitmap = drawableToBitmap(photo);
                }
            }
            Bitmap maskBitmap = null;
            if (mask != null) {
                if (mask instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable)mask).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(mask);
                }
            }
            return maskBitmapWithBitmap(context, photoBitmap, maskBitmap);
        } catch (Exception e) {
        }

        return null;
    }


    public static BitmapDrawable maskBitmapWithDrawable(Context context, Bitmap photo,
                                                        Drawable mask) {
        try {
            Bitmap maskBitmap = null;
            if (mask != null) {
                if (mask instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable)mask).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(mask);
                }
            }
            return maskBitmapWithBitmap(context, photo, maskBitmap);
        } catch (Exception e) {
        }

        return null;
    }

    // Crops the photo to a centered square, scales it to the mask size and keeps only the pixels covered by the mask.
    public static BitmapDrawable maskBitmapWithBitmap(Context context, Bitmap photo, Bitmap mask) {
        // The output takes the mask's size, so without a mask there is nothing to draw into.
        if (mask == null) {
            return null;
        }
        try {
            int width = mask.getWidth();
            int height = mask.getHeight();

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            if (photo != null) {
                int photoWidth = photo.getWidth();
                int photoHeight = photo.getHeight();

                // A zero edge would divide by zero in the ratio below.
                if (photoWidth == 0 || photoHeight == 0) {
                    return null;
                }

                Matrix matrix = new Matrix();
                float ratio = 1.0f;
                int x = 0;
                int y = 0;
                // Crops the longer side evenly and scales the shorter side to the matching mask
                // edge: a 400x300 photo on a 100x100 mask gives x = 50, a 300x300 crop and ratio
                // 1/3, so 100x100.
                if (photoWidth > photoHeight) {
                    x = (photoWidth - photoHeight) / 2;
                    ratio = (float)height / (float)photoHeight;
                } else {
                    y = (photoHeight - photoWidth) / 2;
                    ratio = (float)width / (float)photoWidth;
                }
                matrix.postScale(ratio, ratio);
                Bitmap imageAfter = Bitmap.createBitmap(photo, x, y, photoWidth - 2 * x, photoHeight
                        - 2 * y, matrix, true);

                // Bottom-aligns and horizontally centers the scaled photo; offsets clamp at 0, so
                // a larger image starts at the left or top edge and is clipped.
                int top = Math.max(0, height - imageAfter.getHeight());
                int left = Math.max(0, (width - imageAfter.getWidth()) / 2);
                if (imageAfter != null && !imageAfter.isRecycled()) {
                    canvas.drawBitmap(imageAfter, left, top, null);
                }
            }
            // DST_IN keeps the drawn photo only where the mask is opaque, scaling its alpha by the
            // mask's alpha.
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            if (!mask.isRecycled()) {
                canvas.drawBitmap(mask, 0, 0, paint);
            }

            // A null context throws here and is caught, returning null.
            return new BitmapDrawable(context.getResources(), output);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renders at intrinsic size, using ARGB_8888 unless the drawable reports itself opaque, where
     * RGB_565 uses half the memory.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            // bitmap is still null here, so running out of memory returns null.
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Cuts a circle whose diameter is the shorter side; a wider bitmap uses its centered square, a
     * taller one its top square.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float circleRadiusF;
        float leftf;
        float rightf;
        float bottomf;
        float outBitmapEdge;
        if (width <= height) {
            // Integer division happens before the float assignment, so a width of 101 gives radius
            // 50, not 50.5.
            circleRadiusF = width / 2;
            outBitmapEdge = width;
            leftf = 0f;
            rightf = width;
            bottomf = outBitmapEdge;
        } else {
            circleRadiusF = height / 2;
            outBitmapEdge = height;
            leftf = (width - height) / 2;
            rightf = width - leftf;
            bottomf = outBitmapEdge;
        }

        Bitmap output = Bitmap.createBitmap((int)outBitmapEdge, (int)outBitmapEdge, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect src = new Rect((int)leftf, 0, (int)rightf, (int)bottomf);
        Rect dst = new Rect(0, 0, (int)bottomf, (int)bottomf);
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the output to transparent so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);

        int color = 0xff424242;
        paint.setColor(color);

        // The circle is drawn first; SRC_IN then keeps bitmap pixels only inside it, so the paint
        // color never shows.
        canvas.drawCircle(circleRadiusF, circleRadiusF, circleRadiusF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * JPEG at quality 100 drops transparency; returns null for a null bitmap or an IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when the bytes are not a decodable image; malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    public static void applyStrokeLevel1(TextView textView) {
        setTextStrokeWidth(textView, 1);
    }

    public static void applyStrokeLevel2(TextView textView) {
        setTextStrokeWidth(textView, 2);
    }

    public static void applyStrokeLevel3(TextView textView) {
        setTextStrokeWidth(textView, 3);
    }

    public static void applyStrokeLevel4(TextView textView) {
        setTextStrokeWidth(textView, 4);
    }

    /**
     * Negative widths clamp to 0; FILL_AND_STROKE makes the stroke thicken glyphs around their
     * fill.
     */
    public static void setTextStrokeWidth(TextView textView, int strokeWidth) {
        if (strokeWidth < 0) {
            strokeWidth = 0;
        }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
    }

    /**
     * Scales by the target-to-reference ratio and truncates: 100 on a 480 reference with a 1080
     * edge gives 225.
     */
    public static int proportionalValue(float value, float referenceEdge, float dstScreenEdge) {
        return (int)(value * (dstScreenEdge / referenceEdge));
    }

    /**
     * percent is reassigned to 1 - p, so the curve is 1 - (1 - p)^3; at p = 0.5 the result is
     * start plus 0.875 of the span.
     */
    public static float easeOutCubic(float start, float end, float percent) {
        return start + (end - start) * (1 - ((percent = 1 - percent) * percent * percent));
    }
}
