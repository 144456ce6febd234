// Stand-in for Umeng Share's UMImage (not served by any registry): an image given as a bitmap or a URL, with a thumb.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        super(url);
        this.bitmap = null;
    }
}
